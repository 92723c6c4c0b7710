package io.appmetrica.analytics.billingv8.impl;

/**
 * The billing library's configuration, carried by its listeners to the worker runnable.
 */
public final class BillingConfig {
}
