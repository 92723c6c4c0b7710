/*
 * Holds one Executor, set at construction and returned unchanged by getWorkerExecutor.
 */
package io.appmetrica.analytics.billinginterface.internal.library;

import java.util.concurrent.Executor;

/**
 * Hands the billing library's listeners the executor on which they do their work off the billing
 * client's thread.
 */
public final class UtilsProvider {
    /**
     * This field is never reassigned, so every caller of getWorkerExecutor gets the same executor.
     */
    private final Executor workerExecutor;

    public UtilsProvider(Executor workerExecutor) {
        this.workerExecutor = workerExecutor;
    }

    public Executor getWorkerExecutor() {
        return workerExecutor;
    }
}
