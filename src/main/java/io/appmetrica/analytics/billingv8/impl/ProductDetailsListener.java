/*
 * Receives the billing client's product-details response and moves all handling off the calling
 * thread onto the worker executor from the UtilsProvider. The fields only hold what the
 * constructor receives and are never changed afterwards. The listener itself does no processing;
 * the ProductDetailsRunnable it schedules reads this state.
 */
package io.appmetrica.analytics.billingv8.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final String productType;
    public final BillingClient billingClient;
    public final UtilsProvider utilsProvider;
    public final Function0 callback;
    public final List products;
    public final BillingParams params;
    public final BillingConfig config;
    public ProductDetailsListener(String productType, BillingClient billingClient, UtilsProvider utilsProvider, ResultCallback callback, List products, BillingParams params, BillingConfig config) {
        this.productType = productType;
        this.billingClient = billingClient;
        this.utilsProvider = utilsProvider;
        this.callback = callback;
        this.products = products;
        this.params = params;
        this.config = config;
    }
    // Handles the response on the worker thread
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        // Passing this listener gives the runnable every constructor argument, so this method
        // returns before any handling starts.
        utilsProvider.getWorkerExecutor().execute(
            new ProductDetailsRunnable(this, billingResult, result)
        );
    }
}
