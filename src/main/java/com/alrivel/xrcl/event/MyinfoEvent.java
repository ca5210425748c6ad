/*
 * Carries one refresh flag, read through isRefresh().
 */
package com.alrivel.xrcl.event;

public class MyinfoEvent {

    private boolean isRefresh;

    public MyinfoEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    @Override
    public String toString() {
        return "MyinfoEvent [isRefresh=" + isRefresh + "]";
    }
}
