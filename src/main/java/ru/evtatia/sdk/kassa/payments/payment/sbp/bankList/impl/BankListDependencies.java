/*
 * Holds the two providers it is given in public final fields. Nothing here calls get() on either
 * of them, so building the holder resolves nothing, and neither value is checked for null.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl;

import dagger.internal.Provider;

/**
 * What a bank list presenter needs: the app's repository provider and the component's scoped bank list view.
 */
public final class BankListDependencies {
    public final Provider<?> repositoryProvider;

    public final Provider<?> bankListViewProvider;

    public BankListDependencies(Provider<?> repositoryProvider, Provider<?> bankListViewProvider) {
        this.repositoryProvider = repositoryProvider;
        this.bankListViewProvider = bankListViewProvider;
    }
}
