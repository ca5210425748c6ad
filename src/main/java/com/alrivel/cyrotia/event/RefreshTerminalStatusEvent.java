/*
 * Carries a list of terminal check results, stored by the constructor and returned unchanged by
 * getData.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.TerminalCheckInfo;

import java.util.List;

public class RefreshTerminalStatusEvent {
    private List<TerminalCheckInfo> mData;

    public RefreshTerminalStatusEvent(List<TerminalCheckInfo> data) {
        mData = data;
    }

    public List<TerminalCheckInfo> getData() {
        return mData;
    }
}
