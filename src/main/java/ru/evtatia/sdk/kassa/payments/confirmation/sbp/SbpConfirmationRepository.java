/*
 * Keeps a Provider in a final field; this class only stores the provider and never calls it.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sbp;

import dagger.internal.Provider;

/**
 * SBP confirmation data, reached through the scoped SBP repository provider; the provider is asked only when
 * the repository is first needed.
 */
public final class SbpConfirmationRepository {
    public final Provider<?> repository;

    public SbpConfirmationRepository(Provider<?> repository) {
        this.repository = repository;
    }
}
