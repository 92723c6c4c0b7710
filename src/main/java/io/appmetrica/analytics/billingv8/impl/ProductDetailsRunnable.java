/*
 * Carries a billing response and its product details result to a worker thread, where run decides
 * whether to notify the listener.
 */
package io.appmetrica.analytics.billingv8.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;

/**
 * The worker-executor half of ProductDetailsListener: once the product details query has answered
 * OK, calls the listener's result callback; another answer ends the query without it.
 */
public final class ProductDetailsRunnable implements Runnable {
    public final ProductDetailsListener listener;
    public final BillingResult billingResult;
    public final QueryProductDetailsResult result;

    public ProductDetailsRunnable(ProductDetailsListener listener, BillingResult billingResult, QueryProductDetailsResult result) {
        this.listener = listener;
        this.billingResult = billingResult;
        this.result = result;
    }

    @Override
    public void run() {
        // Only an OK response code invokes listener.callback; for any other code run returns
        // without calling anything, so the caller hears nothing back.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.callback.invoke();
        }
    }
}
