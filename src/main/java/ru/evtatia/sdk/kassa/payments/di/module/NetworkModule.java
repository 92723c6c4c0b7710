package ru.evtatia.sdk.kassa.payments.di.module;

/**
 * Module handed to AppComponent; the factories built on it take it as their first input.
 */
public final class NetworkModule {
}
