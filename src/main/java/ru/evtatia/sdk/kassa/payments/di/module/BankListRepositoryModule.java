/*
 * get() yields the SbpPaymentModule, then the json, sso and token values, with each provider asked
 * anew on every call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the bank list repository, made from its module and inputs on each get().
 */
public final class BankListRepositoryModule extends ModuleFactory {
    public BankListRepositoryModule(SbpPaymentModule module, Provider<?> json, Provider<?> sso, Provider<?> token) {
        super(module, json, sso, token);
    }
}
