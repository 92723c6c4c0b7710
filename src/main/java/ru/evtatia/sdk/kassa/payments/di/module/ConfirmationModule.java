/*
 * get() yields the NetworkModule, then whatever the contextModule provider returns when asked
 * during that call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides confirmation, made from its module and inputs on each get().
 */
public final class ConfirmationModule extends ModuleFactory {
    public ConfirmationModule(NetworkModule module, Provider<?> contextModule) {
        super(module, contextModule);
    }
}
