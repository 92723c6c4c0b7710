/*
 * Runs the SDK's background work on one shared cached pool whose daemon threads are named
 * TtsTask-1, TtsTask-2 and so on. getInstance hands out the pool and builds a new one once it is
 * shut down, so callers should fetch it anew rather than keep a reference.
 */
package com.huawei.hms.mlsdk.synthesis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads the synthesis SDK runs its tasks, loops and network requests on; after shutdown,
 * getInstance starts a new pool.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;

    private final ExecutorService executor;

    private TaskExecutor() {
        // One counter per pool, so a pool built after shutdown names its threads from TtsTask-1
        // again.
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "TtsTask-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Unlike execute, an exception thrown by the runnable is kept in the returned Future instead
     * of reaching the thread.
     */
    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /**
     * Takes no new tasks; those running finish.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
