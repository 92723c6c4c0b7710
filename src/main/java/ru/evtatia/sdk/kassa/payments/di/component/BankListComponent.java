/*
 * Builds the object graph for the SBP bank-list screen on top of an AppComponent, reusing its url,
 * JSON, HTTP, token and repository providers. Two parallel chains each go from a client provider
 * to a repository provider, then to a repository and a confirmation factory, which is wrapped as
 * an InstanceFactory. A third chain goes from the bank-list repository to a use case and a view
 * provider, and ends in the presenter factory. Providers created here are cached per component
 * instance, while those taken from AppComponent are shared by every component built on it.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayConfirmationFactory;
import ru.evtatia.sdk.kassa.payments.confirmation.sberpay.SberPayRepository;
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationFactory;
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationRepository;
import ru.evtatia.sdk.kassa.payments.di.module.BankListRepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListUseCaseModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListViewModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankModule;
import ru.evtatia.sdk.kassa.payments.di.module.SberPayModule;
import ru.evtatia.sdk.kassa.payments.di.module.SbpBankModule;
import ru.evtatia.sdk.kassa.payments.di.module.SbpLinkModule;
import ru.evtatia.sdk.kassa.payments.di.module.SbpModule;
import ru.evtatia.sdk.kassa.payments.di.module.SbpPaymentModule;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListDependencies;
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.BankListPresenterFactory;

@SuppressWarnings("unused")
public final class BankListComponent {

    public final AppComponent appComponent;

    public final Factory tokenRepositoryProvider;

    public final Factory tokenRepositoryProvider1;

    public final Provider bankListViewProvider;

    public final Factory bankListPresenterFactory;

    public BankListComponent(AppComponent appComponent, SbpPaymentModule sbpPaymentModule, SberPayModule sberPayModule) {
        this.appComponent = appComponent;

        // This chain and the SberPay chain below both take sberPayModule and the app's url
        // provider. sbpPaymentModule feeds only the bank-list chain.
        Provider sbpClientProvider = DoubleCheck.provider(new SbpModule(sberPayModule,
                appComponent.urlProvider));

        Provider sbpRepositoryProvider = DoubleCheck.provider(new BankModule(sberPayModule, sbpClientProvider));

        // The repository and factory are created eagerly with plain constructors; only the module
        // providers are lazy.
        SbpConfirmationRepository sbpConfirmationRepository = new SbpConfirmationRepository(sbpRepositoryProvider);

        this.tokenRepositoryProvider = InstanceFactory.create(new SbpConfirmationFactory(sbpConfirmationRepository));

        // SbpBankModule and SbpLinkModule build the chain that ends in SberPayConfirmationFactory.
        Provider sberPayClientProvider = DoubleCheck.provider(new SbpBankModule(sberPayModule,
                appComponent.urlProvider));

        Provider sberPayRepositoryProvider = DoubleCheck.provider(new SbpLinkModule(sberPayModule, sberPayClientProvider));

        SberPayRepository sberPayRepository = new SberPayRepository(sberPayRepositoryProvider);

        this.tokenRepositoryProvider1 = InstanceFactory.create(new SberPayConfirmationFactory(sberPayRepository));

        // Takes AppComponent's jsonProvider, ssoProvider (the HttpModule provider) and
        // tokenProvider, so that component's fields must already be set.
        Provider bankListRepositoryProvider = DoubleCheck.provider(new BankListRepositoryModule(sbpPaymentModule,
                appComponent.jsonProvider, appComponent.ssoProvider, appComponent.tokenProvider));

        Provider bankListUseCaseProvider = DoubleCheck.provider(new BankListUseCaseModule(sbpPaymentModule,
                bankListRepositoryProvider, appComponent.urlProvider));

        this.bankListViewProvider = DoubleCheck.provider(new BankListViewModule(sbpPaymentModule, bankListUseCaseProvider));

        // Combines the app-wide repository provider with this component's view provider, so the
        // presenter factory has to be built last.
        BankListDependencies bankListDependencies = new BankListDependencies(
                appComponent.repositoryProvider, bankListViewProvider);
        bankListPresenterFactory = InstanceFactory.create(new BankListPresenterFactory(bankListDependencies));
    }
}
