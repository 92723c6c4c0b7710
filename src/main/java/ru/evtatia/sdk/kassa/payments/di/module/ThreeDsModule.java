/*
 * Passes a NetworkModule and one contextModule provider to ModuleFactory in that order, without
 * checking either.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides 3-D Secure, made from its module and inputs on each get().
 */
public final class ThreeDsModule extends ModuleFactory {
    public ThreeDsModule(NetworkModule module, Provider<?> contextModule) {
        super(module, contextModule);
    }
}
