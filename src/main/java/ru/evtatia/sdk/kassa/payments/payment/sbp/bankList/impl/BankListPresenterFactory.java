/*
 * Keeps the BankListDependencies reference it is given in a public final field. The constructor
 * neither checks that reference nor copies it.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl;

/**
 * The bank list presenter factory of a bank list component, over the presenter dependencies.
 */
public final class BankListPresenterFactory {
    public final BankListDependencies dependencies;

    public BankListPresenterFactory(BankListDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
