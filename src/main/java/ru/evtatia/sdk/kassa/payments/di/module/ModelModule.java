/*
 * get() yields the ResourcesModule, then receipt (resolved only if it is a Provider), then the
 * checkout and contract provider values.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

import dagger.internal.Provider;

/**
 * Provides the model, made from its module and inputs on each get().
 */
public final class ModelModule extends ModuleFactory {
    public ModelModule(ResourcesModule module, ReceiptModule receipt, Provider<?> checkout, Provider<?> contract) {
        super(module, receipt, checkout, contract);
    }
}
