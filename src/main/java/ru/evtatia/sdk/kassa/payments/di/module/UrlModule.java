/*
 * Passes a ServiceModule and the json, http and token providers to ModuleFactory in that order, by
 * position.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides URLs, made from its module and inputs on each get().
 */
public final class UrlModule extends ModuleFactory {
    public UrlModule(ServiceModule module, Provider<?> json, Provider<?> http, Provider<?> token) {
        super(module, json, http, token);
    }
}
