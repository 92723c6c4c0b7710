/*
 * Adapts a Runnable to Kotlin's Function0 so Java code can supply the callback.
 */
package io.appmetrica.analytics.billingv8.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a billing query calls back once its result is handled: runs the caller's action. A Function0,
 * as ProductDetailsListener keeps it.
 */
public final class ResultCallback implements Function0<Unit> {
    private final Runnable action;

    public ResultCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.run();
        // Function0<Unit> requires a return value, and Unit.INSTANCE is Kotlin's sole Unit value.
        return Unit.INSTANCE;
    }
}
