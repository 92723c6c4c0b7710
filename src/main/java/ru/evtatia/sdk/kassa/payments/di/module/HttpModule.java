/*
 * get() yields the ConfigModule unchanged, then the context, testParameters, sessionId and model
 * values, with each provider asked in constructor order.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides HTTP, made from its module and inputs on each get().
 */
public final class HttpModule extends ModuleFactory {
    public HttpModule(ConfigModule module, Provider<?> context, Provider<?> testParameters, Provider<?> sessionId, Provider<?> model) {
        super(module, context, testParameters, sessionId, model);
    }
}
