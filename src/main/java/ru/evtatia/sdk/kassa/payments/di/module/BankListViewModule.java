/*
 * get() yields a two-entry list: the SbpPaymentModule, then the use case value from its provider.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the bank list view, made from its module and inputs on each get().
 */
public final class BankListViewModule extends ModuleFactory {
    public BankListViewModule(SbpPaymentModule module, Provider<?> useCase) {
        super(module, useCase);
    }
}
