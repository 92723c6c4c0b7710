/*
 * get() yields the ConfigModule unchanged, then the testParameters and configSource values, asked
 * from their providers in that order.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides JSON, made from its module and inputs on each get().
 */
public final class JsonModule extends ModuleFactory {
    public JsonModule(ConfigModule module, Provider<?> testParameters, Provider<?> configSource) {
        super(module, testParameters, configSource);
    }
}
