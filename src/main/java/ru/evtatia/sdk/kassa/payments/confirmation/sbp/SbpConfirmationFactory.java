/*
 * Holds one SbpConfirmationRepository, fixed at construction and exposed as a final field.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sbp;

/**
 * The SBP confirmation factory of a bank list component, over its SBP confirmation repository.
 */
public final class SbpConfirmationFactory {
    public final SbpConfirmationRepository repository;

    public SbpConfirmationFactory(SbpConfirmationRepository repository) {
        this.repository = repository;
    }
}
