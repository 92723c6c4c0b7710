package ru.evtatia.sdk.kassa.payments.config;

/**
 * Module handed to AppComponent for the config source.
 */
public final class ConfigProviderModule {
}
