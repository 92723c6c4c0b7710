package io.appmetrica.analytics.billingv8.impl;

/**
 * The parameters of one billing query, carried by its listeners to the worker runnable.
 */
public final class BillingParams {
}
