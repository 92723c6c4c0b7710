// Stand-in for the task library's Task (not served on Maven Central): the future result of work
// run by Tasks, read back through Tasks.await.
package com.huawei.hmf.tasks;

import java.util.concurrent.CountDownLatch;

public class Task<T> {
    private final CountDownLatch done = new CountDownLatch(1);

    private T result;

    private Exception exception;

    Task() {
    }

    /**
     * @return the result of a successful task
     * @throws IllegalStateException while the task runs
     * @throws RuntimeException wrapping the failure of a failed task
     */
    public T getResult() {
        if (done.getCount() != 0) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** The failure of a failed task, else null. */
    public Exception getException() {
        return exception;
    }

    void await() throws InterruptedException {
        done.await();
    }

    void complete(T value, Exception failure) {
        result = value;
        exception = failure;
        done.countDown();
    }
}
