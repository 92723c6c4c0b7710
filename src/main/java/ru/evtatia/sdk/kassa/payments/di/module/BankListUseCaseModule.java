/*
 * get() yields the SbpPaymentModule, then the repository and url values from their providers, in
 * constructor order.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the bank list use case, made from its module and inputs on each get().
 */
public final class BankListUseCaseModule extends ModuleFactory {
    public BankListUseCaseModule(SbpPaymentModule module, Provider<?> repository, Provider<?> url) {
        super(module, repository, url);
    }
}
