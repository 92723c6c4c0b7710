/*
 * Passes a SberPayModule and a url provider to ModuleFactory in that order, without checking
 * either.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the SberPay client, made from its module and inputs on each get().
 */
public final class SbpBankModule extends ModuleFactory {
    public SbpBankModule(SberPayModule module, Provider<?> url) {
        super(module, url);
    }
}
