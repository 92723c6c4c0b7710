/*
 * get() yields the ConfigModule unchanged, then fresh values from the context and testParameters
 * providers.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the API client, made from its module and inputs on each get().
 */
public final class ApiClientModule extends ModuleFactory {
    public ApiClientModule(ConfigModule module, Provider<?> context, Provider<?> testParameters) {
        super(module, context, testParameters);
    }
}
