/*
 * Checks that ProductDetailsListener hands a billing response to the worker executor instead of
 * handling it on the calling thread. The worker here only queues each job, so the test can see the
 * job waiting and then run it by hand.
 */
package io.appmetrica.analytics.billingv8.impl;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;

import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ProductDetailsListenerTest {
    private final Queue<Runnable> worker = new ArrayDeque<>();
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * The callback counts its calls, which is how the test tells whether the response has been
     * handled.
     */
    private final ProductDetailsListener listener = new ProductDetailsListener(BillingClient.ProductType.INAPP, null,
            new UtilsProvider(worker::add), new ResultCallback(calls::incrementAndGet),
            Collections.singletonList("sku"), new BillingParams(), new BillingConfig());

    private void respond(int code) {
        listener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(code).build(),
                QueryProductDetailsResult.create(Collections.emptyList(), Collections.emptyList()));
    }

    @Test
    public void responseIsHandledOnTheWorkerExecutor() {
        respond(BillingClient.BillingResponseCode.OK);
        assertEquals(0, calls.get());
        assertEquals(1, worker.size());
        // Running the queued job by hand is what invokes the callback, and it does so once.
        worker.poll().run();
        assertEquals(1, calls.get());
    }
}
