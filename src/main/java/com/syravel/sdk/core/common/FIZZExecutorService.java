/*
 * Runs every SDK task on one shared background thread named "FizzSdk". Waiting tasks are ordered
 * by priority, not by arrival. The singleton is created when the class loads, and executeTask is
 * the only way in. Exceptions that escape a task are logged by the thread's handler.
 */
package com.syravel.sdk.core.common;

import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FIZZExecutorService {

    /********************************************************************************************
     *										Static Data Members
     ********************************************************************************************/

    private static FIZZExecutorService sInstance = new FIZZExecutorService();

    /********************************************************************************************
     *										Instance Data Members
     ********************************************************************************************/

    private ExecutorService mFizzExecutorService;
    private static final int DEFAULT_PRIORITY_QUEUE_SIZE = 20;

    /********************************************************************************************
     *											Initilization
     ********************************************************************************************/

    /**
     * Single worker thread; queued tasks run one at a time, ordered by priority.
     */
    private FIZZExecutorService() {
        // Each thread created here gets normal priority, the "FizzSdk" name, and a handler that
        // logs the message of any exception a task throws.
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setPriority(Thread.NORM_PRIORITY);
                thread.setName("FizzSdk");
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        FIZZLog.e(e.getMessage());
                    }
                });
                return thread;
            }
        };

        // With core and max both 1 there is one worker, so tasks never overlap. The first task
        // starts the thread directly and later tasks wait in the queue. Zero keep-alive applies
        // only to threads above the core count, so the worker stays alive.
        mFizzExecutorService = new ThreadPoolExecutor(1, /* core size */
                                                      1, /* max threads */
                                                      0, /* keep alive */
                                                      TimeUnit.MILLISECONDS,
                                                      new PriorityBlockingQueue<>(DEFAULT_PRIORITY_QUEUE_SIZE, new Comparator<Runnable>() {
                                                          @Override
                                                          public int compare(Runnable lhsRunnable, Runnable rhsRunnable) {
                                                              // These casts require every queued task to be a
                                                              // FIZZRunnable with a non-null priority, which
                                                              // executeTask's parameter type enforces.
                                                              FIZZRunnable lhs = (FIZZRunnable) lhsRunnable;
                                                              FIZZRunnable rhs = (FIZZRunnable) rhsRunnable;
                                                              int lhsPriority = lhs.getPriority().getValue();
                                                              int rhsPriority = rhs.getPriority().getValue();
                                                              // The lower priority value sorts first and runs
                                                              // first; for example, with values 2, 0 and 1
                                                              // waiting, they run as 0, 1, 2.
                                                              return (lhsPriority < rhsPriority ? -1 : (lhsPriority == rhsPriority ? 0 : 1));
                                                          }
                                                      }),
                                                      threadFactory);
    }

    /********************************************************************************************
     *										Methods
     ********************************************************************************************/

    public static void executeTask(FIZZRunnable runnable) {
        sInstance.mFizzExecutorService.execute(runnable);
    }

}
