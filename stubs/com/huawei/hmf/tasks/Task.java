// Stand-in for the task library's Task (not served on Maven Central): the future result of work
// run by Tasks, with listeners called on the main thread once it completes.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Task<T> {
    private final CountDownLatch done = new CountDownLatch(1);

    private final List<Runnable> pending = new ArrayList<>();

    private T result;

    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        return done.getCount() == 0;
    }

    public boolean isSuccessful() {
        return isComplete() && exception == null;
    }

    /**
     * @return the result of a successful task
     * @throws IllegalStateException while the task runs
     * @throws RuntimeException wrapping the failure of a failed task
     */
    public T getResult() {
        if (!isComplete()) {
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

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    void await() throws InterruptedException {
        done.await();
    }

    void complete(T value, Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            result = value;
            exception = failure;
            done.countDown();
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) {
            post(listener);
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!isComplete()) {
                pending.add(listener);
                return;
            }
        }
        post(listener);
    }

    private static void post(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }
}
