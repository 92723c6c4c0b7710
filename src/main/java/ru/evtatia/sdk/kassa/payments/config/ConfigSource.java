/*
 * A factory whose get() returns the config module, followed by the current values of context,
 * session, testParameters, apiClient and token.
 */
package ru.evtatia.sdk.kassa.payments.config;

import dagger.internal.Provider;
import ru.evtatia.sdk.kassa.payments.di.module.ModuleFactory;

/**
 * Provides the config source, made from its module and inputs on each get().
 */
public final class ConfigSource extends ModuleFactory {
    public ConfigSource(ConfigProviderModule module, Provider<?> context, Provider<?> session, Provider<?> testParameters, Provider<?> apiClient, Provider<?> token) {
        super(module, context, session, testParameters, apiClient, token);
    }
}
