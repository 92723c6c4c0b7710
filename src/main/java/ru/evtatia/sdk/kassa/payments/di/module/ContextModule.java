/*
 * get() yields the SecurityModule, then the context value from its provider, asked on every call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the context, made from its module and inputs on each get().
 */
public final class ContextModule extends ModuleFactory {
    public ContextModule(SecurityModule module, Provider<?> context) {
        super(module, context);
    }
}
