/*
 * get() yields the ErrorHandlerModule, then receipt, which is asked with get() only if it is a
 * Provider.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Provides analytics, made from its module and inputs on each get().
 */
public final class AnalyticsModule extends ModuleFactory {
    public AnalyticsModule(ErrorHandlerModule module, ReceiptModule receipt) {
        super(module, receipt);
    }
}
