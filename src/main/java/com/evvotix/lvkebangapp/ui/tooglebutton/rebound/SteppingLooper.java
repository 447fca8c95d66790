package com.evvotix.lvkebangapp.ui.tooglebutton.rebound;

import com.facebook.rebound.SpringLooper;

/**
 * A looper that runs at a fixed timestep.
 */
public class SteppingLooper extends SpringLooper {

    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        mStarted = true;
        // Each start restarts simulated time from zero.
        mLastTime = 0;
    }

    /**
     * Time advances by the given timestep from the previous step, not from a clock. Returns
     * whether the system is idle, or false before start() or without a system.
     */
    public boolean step(long timestep) {
        if (mSpringSystem == null || !mStarted) {
            return false;
        }
        long ts = mLastTime + timestep;
        mSpringSystem.loop(ts);
        mLastTime = ts;
        return mSpringSystem.getIsIdle();
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
