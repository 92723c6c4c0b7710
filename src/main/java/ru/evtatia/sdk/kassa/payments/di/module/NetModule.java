/*
 * Forwards a ConfigModule and the context, test-parameter, session-id and model providers to
 * ModuleFactory by position, so reordering the arguments changes what fills each slot.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the network, made from its module and inputs on each get().
 */
public final class NetModule extends ModuleFactory {
    public NetModule(ConfigModule module, Provider<?> context, Provider<?> testParameters, Provider<?> sessionId, Provider<?> model) {
        super(module, context, testParameters, sessionId, model);
    }
}
