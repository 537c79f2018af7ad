/*
 * Runs registered tasks periodically from one shared timer, as a single process-wide instance.
 * start() creates a Timer thread that ticks every 100 ms. On each tick, every container's elapsed
 * time grows by 100. When it reaches that container's tick rate, the task's onUpdate is handed to
 * the executor with the elapsed time, and the count resets. Containers whose task is null are
 * removed after the pass. stop() cancels the timer, but registered tasks stay in the list.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.common.FIZZSchedulerTaskContainer;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class FIZZSchedulerTaskManager {
    private static FIZZSchedulerTaskManager sInstance = new FIZZSchedulerTaskManager();
    /**
     * Copy-on-write list, so each tick iterates a snapshot; tasks added or removed mid-tick take
     * effect on the next tick without a ConcurrentModificationException.
     */
    private List<FIZZSchedulerTaskContainer> mSchedulerTasksList;
    /**
     * Null until start() and reset to null by stop(); start() only creates a timer while this is
     * null, so repeated starts never stack timers.
     */
    private Timer mFizzTimer;

    public static FIZZSchedulerTaskManager getInstance() {
        return sInstance;
    }

    private FIZZSchedulerTaskManager() {
        mSchedulerTasksList = new CopyOnWriteArrayList<>();
    }

    public void addSchedulerTask(FIZZSchedulerTask schedulerTask) {
        // Default of 500 ms; with 100 ms ticks the task fires on every fifth tick.
        addSchedulerTask(schedulerTask, 500);
    }

    public void addSchedulerTask(FIZZSchedulerTask schedulerTask , int tickRate) {
        // Registering the same instance again is ignored and the first tick rate is kept. Rates
        // are met in 100 ms steps, so a rate of 250 fires on the third tick with 300 passed.
        if (getSchedulerTask(schedulerTask) == null) {
            FIZZSchedulerTaskContainer taskContainer = new FIZZSchedulerTaskContainer(schedulerTask, tickRate);
            mSchedulerTasksList.add(taskContainer);
        }
    }

    public void removeSchedulerTask(FIZZSchedulerTask schedulerTask) {
        FIZZSchedulerTaskContainer taskContainer = getSchedulerTask(schedulerTask);
        if (taskContainer != null) {
            mSchedulerTasksList.remove(taskContainer);
        }
    }

    /**
     * Matches by identity (==), not equals(), so an equal but distinct task object is treated as a
     * new task.
     */
    private FIZZSchedulerTaskContainer getSchedulerTask(FIZZSchedulerTask schedulerTask) {
        FIZZSchedulerTaskContainer rTaskContainer = null;
        for (FIZZSchedulerTaskContainer taskContainer : mSchedulerTasksList) {
            if (taskContainer.getSchedulerTask() == schedulerTask) {
                rTaskContainer = taskContainer;
                break;
            }
        }
        return rTaskContainer;
    }

    /**
     * Example: a task with rate 500 has 400 passed; this tick raises it to 500, which is at least
     * 500, so it runs with 500 and drops back.
     */
    private void onUpdate(int tickRate) {
        List<FIZZSchedulerTaskContainer> expiredTasks = new ArrayList<>();
        for (FIZZSchedulerTaskContainer taskContainer : mSchedulerTasksList) {
            FIZZSchedulerTask schedulerTask = taskContainer.getSchedulerTask();
            if (schedulerTask == null) {
                expiredTasks.add(taskContainer);
            }
            else {
                taskContainer.incrementLastTickTimePassed(tickRate);
                int tickTimePassed = taskContainer.getLastTickTimePassed();
                if (tickTimePassed >= taskContainer.getTickRate()) {
                    // Runs asynchronously on the executor, so a slow task does not hold up the
                    // timer thread or the other tasks on this tick.
                    executeOnUpdate(schedulerTask, tickTimePassed);
                    taskContainer.resetLastTickTimePassed();
                }
            }
        }
        if (expiredTasks.size() > 0) {
            mSchedulerTasksList.removeAll(expiredTasks);
        }
    }

    private void executeOnUpdate(FIZZSchedulerTask schedulerTask, int tickTimePassed) {
        // Position matters: run() reads the task from index 0 and the elapsed time from index 1.
        List<Object> params = new ArrayList<>();
        params.add(schedulerTask);
        params.add(tickTimePassed);

        FIZZExecutorService.executeTask(new FIZZRunnable(params, FIZZSDKEnums.FIZZRunnablePriority.High) {
            @Override
            public void run() {
                List<Object> params = getParams();
                FIZZSchedulerTask schedulerTask = (FIZZSchedulerTask) params.get(0);
                int tickTimePassed = (int)params.get(1);
                schedulerTask.onUpdate(tickTimePassed);
            }
        });
    }

    private void onUpdate() {
        // 100 must match the timer period in start(), or elapsed counts drift from real time.
        onUpdate(100);
    }

    void start() {
        if (mFizzTimer == null) {
            mFizzTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    onUpdate();
                }
            };
            // First run immediately, then every 100 ms on the Timer's own thread.
            mFizzTimer.schedule(timerTask, 0, 100);
        }
    }

    void stop() {
        if (mFizzTimer != null) {
            mFizzTimer.cancel();
            mFizzTimer = null;
        }
    }
}
