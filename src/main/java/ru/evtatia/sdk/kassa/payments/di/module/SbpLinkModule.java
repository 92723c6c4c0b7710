/*
 * Passes a SberPayModule and the sberPayClient provider to ModuleFactory in that order, checking
 * neither.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the SberPay repository, made from its module and inputs on each get().
 */
public final class SbpLinkModule extends ModuleFactory {
    public SbpLinkModule(SberPayModule module, Provider<?> sberPayClient) {
        super(module, sberPayClient);
    }
}
