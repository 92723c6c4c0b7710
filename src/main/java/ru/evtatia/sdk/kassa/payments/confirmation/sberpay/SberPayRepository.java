/*
 * Keeps a Provider in a final field; this class only stores the provider and never calls it.
 */
package ru.evtatia.sdk.kassa.payments.confirmation.sberpay;

import dagger.internal.Provider;

/**
 * SberPay confirmation data, reached through the scoped SberPay repository provider; the provider is asked
 * only when the repository is first needed.
 */
public final class SberPayRepository {
    public final Provider<?> repository;

    public SberPayRepository(Provider<?> repository) {
        this.repository = repository;
    }
}
