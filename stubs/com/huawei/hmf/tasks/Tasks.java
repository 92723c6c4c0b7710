// Stand-in for the task library's Tasks (not served on Maven Central): runs a Callable on a
// background thread as a Task, and waits for a Task.
package com.huawei.hmf.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Tasks {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Tasks-background");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Tasks() {
    }

    /** The task completes with the callable's value, or fails with what it throws. */
    public static <T> Task<T> callInBackground(final Callable<T> callable) {
        final Task<T> task = new Task<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null);
                } catch (Exception e) {
                    task.complete(null, e);
                } catch (Throwable t) {
                    task.complete(null, new RuntimeException(t));
                }
            }
        });
        return task;
    }

    /**
     * Blocks until the task completes (not to be called on the main thread).
     *
     * @return the task's result
     * @throws ExecutionException holding the failure of a failed task
     */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        task.await();
        if (task.getException() != null) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
