package ru.evtatia.sdk.kassa.payments.checkoutParameters;

/**
 * The test settings a checkout is started with; AppComponent hands them to its modules as a constant factory.
 */
public final class TestParameters {
}
