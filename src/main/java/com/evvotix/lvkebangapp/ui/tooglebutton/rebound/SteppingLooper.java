/*
 * Runs a rebound spring system on a simulated clock: start resets it to 0, and each step advances
 * it by timestep and loops once at that time.
 */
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
        mLastTime = 0;
    }

    /**
     * False if unattached or stopped; otherwise the system's idle state after this loop.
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
