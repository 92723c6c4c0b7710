/*
 * Takes the same inputs as SbpBankModule, a SberPayModule and a url provider, and forwards them
 * unchanged to ModuleFactory.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the SBP client, made from its module and inputs on each get().
 */
public final class SbpModule extends ModuleFactory {
    public SbpModule(SberPayModule module, Provider<?> url) {
        super(module, url);
    }
}
