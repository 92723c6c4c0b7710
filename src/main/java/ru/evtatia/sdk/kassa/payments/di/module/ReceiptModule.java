/*
 * Passes a WalletModule, then the context and test-parameter providers, to ModuleFactory in that
 * order, without checking them.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the receipt, made from its module and inputs on each get().
 */
public final class ReceiptModule extends ModuleFactory {
    public ReceiptModule(WalletModule module, Provider<?> context, Provider<?> testParameters) {
        super(module, context, testParameters);
    }
}
