/*
 * Holds one SberPayRepository, fixed at construction and exposed as a final field.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sberpay;

/**
 * The SberPay confirmation factory of a bank list component, over its SberPay repository.
 */
public final class SberPayConfirmationFactory {
    public final SberPayRepository repository;

    public SberPayConfirmationFactory(SberPayRepository repository) {
        this.repository = repository;
    }
}
