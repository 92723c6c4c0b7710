/*
 * get() yields the SberPayModule, then the value the sbpClient provider gives at that call.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the SBP repository, made from its module and inputs on each get().
 */
public final class BankModule extends ModuleFactory {
    public BankModule(SberPayModule module, Provider<?> sbpClient) {
        super(module, sbpClient);
    }
}
