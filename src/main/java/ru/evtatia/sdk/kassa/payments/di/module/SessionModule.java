/*
 * Passes a NetworkModule, then the test-parameter and contextModule providers, to ModuleFactory;
 * here test parameters come before context.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the session, made from its module and inputs on each get().
 */
public final class SessionModule extends ModuleFactory {
    public SessionModule(NetworkModule module, Provider<?> testParameters, Provider<?> contextModule) {
        super(module, testParameters, contextModule);
    }
}
