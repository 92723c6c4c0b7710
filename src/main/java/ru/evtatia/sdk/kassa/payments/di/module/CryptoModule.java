/*
 * get() yields the ServiceModule, then the context value, with the provider asked on each call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides crypto, made from its module and inputs on each get().
 */
public final class CryptoModule extends ModuleFactory {
    public CryptoModule(ServiceModule module, Provider<?> context) {
        super(module, context);
    }
}
