/*
 * Passes a NetworkModule and three providers to ModuleFactory by position; contextModule and
 * context fill separate slots, so swapping those arguments swaps what the superclass gets.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the repositories, made from its module and inputs on each get().
 */
public final class RepositoryModule extends ModuleFactory {
    public RepositoryModule(NetworkModule module, Provider<?> contextModule, Provider<?> testParameters, Provider<?> context) {
        super(module, contextModule, testParameters, context);
    }
}
