/*
 * Passes only a ServiceModule to ModuleFactory and has no provider inputs.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Provides tokens, made from its module and inputs on each get().
 */
public final class TokenModule extends ModuleFactory {
    public TokenModule(ServiceModule module) {
        super(module);
    }
}
