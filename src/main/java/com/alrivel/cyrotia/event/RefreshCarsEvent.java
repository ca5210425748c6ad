/*
 * Carries two flags, isMyCars and isDownRefresh; the one-argument constructor leaves the
 * down-refresh flag false.
 */
package com.alrivel.cyrotia.event;

public class RefreshCarsEvent {
    private boolean mIsMyCars;
    private boolean mIsDownRefresh;

    public RefreshCarsEvent(boolean isMyCars, boolean isDownRefresh) {
        mIsMyCars = isMyCars;
        mIsDownRefresh = isDownRefresh;
    }

    public RefreshCarsEvent(boolean isMyCars) {
        mIsMyCars = isMyCars;
    }

    public boolean isMyCars() {
        return mIsMyCars;
    }

    public boolean isDownRefresh() {
        return mIsDownRefresh;
    }
}
