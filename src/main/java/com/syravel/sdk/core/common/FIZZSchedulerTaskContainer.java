/*
 * Holds a scheduled task with its tick rate and a running total of passed time. The task is held
 * weakly, so the container does not keep it alive. getSchedulerTask returns null once the task is
 * collected, so callers must check.
 */
package com.syravel.sdk.core.common;

import java.lang.ref.WeakReference;

public class FIZZSchedulerTaskContainer {

    private WeakReference<FIZZSchedulerTask> mSchedulerTask;
    private int mTickRate;
    /**
     * Accumulates between resets; for example, three increments of 40 after a reset give 120, and
     * resetLastTickTimePassed sets it back to 0.
     */
    private int mLastTickTimePassed;

    /********************************************************************************************
     *									        Constructor
     ********************************************************************************************/

    public FIZZSchedulerTaskContainer(FIZZSchedulerTask task, int tickRate) {
        mSchedulerTask = new WeakReference<>(task);
        mTickRate = tickRate;
    }

    public FIZZSchedulerTask getSchedulerTask() {
        return mSchedulerTask.get();
    }

    public int getTickRate() {
        return mTickRate;
    }

    public void setTickRate(int tickRate) {
        mTickRate = tickRate;
    }

    public int getLastTickTimePassed() {
        return mLastTickTimePassed;
    }

    public void incrementLastTickTimePassed(int tickRate) {
        // Adds whatever amount is passed in, not mTickRate; the int can overflow if it is never
        // reset.
        mLastTickTimePassed += tickRate;
    }

    public void resetLastTickTimePassed() {
        mLastTickTimePassed = 0;
    }
}
