/*
 * get() yields a one-entry list holding only the ServiceModule given at construction.
 */
package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Provides logging, made from its module and inputs on each get().
 */
public final class LoggingModule extends ModuleFactory {
    public LoggingModule(ServiceModule module) {
        super(module);
    }
}
