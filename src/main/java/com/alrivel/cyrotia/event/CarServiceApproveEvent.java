/*
 * Immutable event holding one integer status, set once in the constructor.
 */
package com.alrivel.cyrotia.event;

/**
 * 审批时更新状态
 */
public class CarServiceApproveEvent {
    private final int mStatus;

    public CarServiceApproveEvent(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
