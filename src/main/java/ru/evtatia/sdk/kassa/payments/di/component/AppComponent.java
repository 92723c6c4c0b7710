/*
 * Wires the payment SDK's application-wide object graph by hand in Dagger's style. The constructor
 * wraps the context, test parameters and session id as instance factories, then creates each
 * module object around the providers it depends on. The results go into public fields that child
 * components such as BankListComponent read. Most modules are wrapped in DoubleCheck.provider, so
 * each value is built lazily on the first get and then cached for the life of this component;
 * constructing the component creates module objects but no provided values. The constructor's
 * order follows the dependencies.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigProviderModule;
import ru.evtatia.sdk.kassa.payments.config.ConfigSource;
import ru.evtatia.sdk.kassa.payments.di.module.AnalyticsModule;
import ru.evtatia.sdk.kassa.payments.di.module.ApiClientModule;
import ru.evtatia.sdk.kassa.payments.di.module.AppModule;
import ru.evtatia.sdk.kassa.payments.di.module.BankListModule;
import ru.evtatia.sdk.kassa.payments.di.module.CheckoutModule;
import ru.evtatia.sdk.kassa.payments.di.module.ClockModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfigModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfirmationModule;
import ru.evtatia.sdk.kassa.payments.di.module.ContextModule;
import ru.evtatia.sdk.kassa.payments.di.module.ContractModule;
import ru.evtatia.sdk.kassa.payments.di.module.CryptoModule;
import ru.evtatia.sdk.kassa.payments.di.module.DatabaseModule;
import ru.evtatia.sdk.kassa.payments.di.module.DispatcherModule;
import ru.evtatia.sdk.kassa.payments.di.module.ErrorHandlerModule;
import ru.evtatia.sdk.kassa.payments.di.module.ExecutorModule;
import ru.evtatia.sdk.kassa.payments.di.module.HttpModule;
import ru.evtatia.sdk.kassa.payments.di.module.JsonModule;
import ru.evtatia.sdk.kassa.payments.di.module.LoggingModule;
import ru.evtatia.sdk.kassa.payments.di.module.ModelModule;
import ru.evtatia.sdk.kassa.payments.di.module.NetModule;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentModule;
import ru.evtatia.sdk.kassa.payments.di.module.PreferencesModule;
import ru.evtatia.sdk.kassa.payments.di.module.ReceiptModule;
import ru.evtatia.sdk.kassa.payments.di.module.RepositoryModule;
import ru.evtatia.sdk.kassa.payments.di.module.ResourcesModule;
import ru.evtatia.sdk.kassa.payments.di.module.SchedulerModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecurityModule;
import ru.evtatia.sdk.kassa.payments.di.module.ServiceModule;
import ru.evtatia.sdk.kassa.payments.di.module.SessionModule;
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule;
import ru.evtatia.sdk.kassa.payments.di.module.ThreeDsModule;
import ru.evtatia.sdk.kassa.payments.di.module.TokenModule;
import ru.evtatia.sdk.kassa.payments.di.module.UrlModule;
import ru.evtatia.sdk.kassa.payments.di.module.UseCaseModule;
import ru.evtatia.sdk.kassa.payments.di.module.ViewModelModule;
import ru.evtatia.sdk.kassa.payments.di.module.WalletModule;

@SuppressWarnings("unused")
public final class AppComponent {

    public final Context context;

    public final AppModule appModule;

    public final TestParameters testParameters;

    public final Factory contextFactory;

    /**
     * Same object as the local contextProvider built from ContextModule.
     */
    public final Provider networkProvider;

    public final Provider paymentsProvider;

    public final Factory testParametersFactory;

    /**
     * Holds the BankListModule provider.
     */
    public final Provider tokenStorageProvider;

    /**
     * A plain module instance, not behind a provider, shared by the analytics, model and use-case
     * modules.
     */
    public final ReceiptModule receiptModule;

    public final Provider repositoryProvider;

    public final Provider apiClientProvider;

    public final Provider tokenProvider;

    public final Provider configSourceProvider;

    public final Provider jsonProvider;

    /**
     * Factory for the session id string given to the constructor; HttpModule and NetModule take
     * it.
     */
    public final Factory sessionId;

    /**
     * Holds the HttpModule provider.
     */
    public final Provider ssoProvider;

    public final Provider urlProvider;

    public final Provider clockProvider;

    public final Provider preferencesProvider;

    public final Provider loggerProvider;

    public final Provider databaseProvider;

    public final Provider netProvider;

    public final Provider dispatcherProvider;

    public final Provider executorProvider;

    public final Provider cryptoProvider;

    public final Provider storageProvider;

    public final Provider confirmationProvider;

    public final Provider checkoutProvider;

    public final Provider contractProvider;

    public final Provider analyticsProvider;

    public final Provider modelProvider;

    /**
     * Holds the ThreeDsModule provider, not the SessionModule one.
     */
    public final Provider sessionProvider;

    public final Provider useCaseProvider;

    /**
     * Holds the SessionModule provider.
     */
    public final Provider userProvider;

    public AppComponent(AppModule appModule, WalletModule walletModule, SchedulerModule schedulerModule,
                        NetworkModule networkModule, ConfigModule configModule,
                        ServiceModule serviceModule, ConfigProviderModule configProviderModule,
                        ErrorHandlerModule errorHandlerModule, ResourcesModule resourcesModule,
                        SecurityModule securityModule, ViewModelModule viewModelModule, Context context,
                        TestParameters testParameters, String sessionId) {
        this.context = context;
        this.testParameters = testParameters;
        this.appModule = appModule;

        // The factory returns this same context on every get. Dagger's create rejects a null
        // instance, so a null context fails here, as would a null test parameters or session id
        // below.
        this.contextFactory = InstanceFactory.create(context);

        // contextProvider is the shared root for PaymentModule, ThreeDsModule, RepositoryModule,
        // ConfirmationModule and SessionModule, so it must be built before all of them.
        Provider contextProvider = DoubleCheck.provider(new ContextModule(securityModule,
                contextFactory));

        this.networkProvider = contextProvider;

        Provider paymentModuleProvider = DoubleCheck.provider(new PaymentModule(networkModule, contextProvider));

        this.paymentsProvider = paymentModuleProvider;

        this.testParametersFactory = InstanceFactory.create(testParameters);

        Provider bankListModuleProvider = DoubleCheck.provider(new BankListModule(serviceModule,
                contextFactory, testParametersFactory));

        this.tokenStorageProvider = bankListModuleProvider;

        // The dispatcher provider must exist before ExecutorModule and ClockModule, which both
        // take it.
        this.dispatcherProvider = DoubleCheck.provider(new DispatcherModule(schedulerModule));

        Provider executorModuleProvider = DoubleCheck.provider(new ExecutorModule(schedulerModule,
                dispatcherProvider));

        this.executorProvider = executorModuleProvider;

        this.cryptoProvider = DoubleCheck.provider(new CryptoModule(serviceModule,
                contextFactory));

        this.sessionProvider = DoubleCheck.provider(new ThreeDsModule(networkModule,
                contextProvider));

        // RepositoryModule takes both the cached provider derived from the context and the raw
        // context factory.
        Provider repositoryModuleProvider = DoubleCheck.provider(new RepositoryModule(networkModule,
                contextProvider, testParametersFactory, contextFactory));

        this.repositoryProvider = repositoryModuleProvider;

        // Created eagerly and handed as an object to the modules that take it, so all three share
        // one instance.
        this.receiptModule = new ReceiptModule(walletModule, contextFactory, testParametersFactory);

        Provider analyticsModuleProvider = DoubleCheck.provider(new AnalyticsModule(errorHandlerModule,
                receiptModule));

        this.analyticsProvider = analyticsModuleProvider;

        Provider confirmationModuleProvider = DoubleCheck.provider(new ConfirmationModule(networkModule,
                contextProvider));

        this.confirmationProvider = confirmationModuleProvider;

        // StorageModule depends on the confirmation provider, and CheckoutModule and
        // ContractModule then take storage and analytics, so these steps must stay in this order.
        this.storageProvider = DoubleCheck.provider(new StorageModule(errorHandlerModule,
                contextFactory, confirmationModuleProvider));

        this.checkoutProvider = DoubleCheck.provider(new CheckoutModule(errorHandlerModule,
                analyticsModuleProvider, storageProvider));

        this.contractProvider = DoubleCheck.provider(new ContractModule(errorHandlerModule,
                analyticsModuleProvider, storageProvider));

        // ModelModule joins the checkout and contract chains. UseCaseModule, HttpModule and
        // NetModule all take modelProvider.
        this.modelProvider = DoubleCheck.provider(new ModelModule(resourcesModule, receiptModule,
                checkoutProvider, contractProvider));

        this.useCaseProvider = DoubleCheck.provider(new UseCaseModule(viewModelModule, modelProvider,
                receiptModule, testParametersFactory));

        // This local shadows the sessionProvider field. It holds the SessionModule provider, which
        // ConfigSource receives below and userProvider also holds.
        Provider sessionProvider = DoubleCheck.provider(new SessionModule(networkModule,
                testParametersFactory, contextProvider));

        this.userProvider = sessionProvider;

        this.apiClientProvider = DoubleCheck.provider(new ApiClientModule(configModule,
                contextFactory, testParametersFactory));

        this.tokenProvider = DoubleCheck.provider(new TokenModule(serviceModule));

        // ConfigSource needs the session, API client and token providers, so it must come after
        // all three, and JsonModule in turn takes it.
        Provider configSourceProvider = DoubleCheck.provider(new ConfigSource(configProviderModule,
                contextFactory, sessionProvider, testParametersFactory, apiClientProvider,
                tokenProvider));

        this.configSourceProvider = configSourceProvider;

        Provider jsonModuleProvider = DoubleCheck.provider(new JsonModule(configModule, testParametersFactory,
                configSourceProvider));

        this.jsonProvider = jsonModuleProvider;

        // The calls below use this.sessionId, so the factory field reaches HttpModule and
        // NetModule, not the String parameter of the same name.
        this.sessionId = InstanceFactory.create(sessionId);

        // The HttpModule provider is stored as ssoProvider and is also passed to UrlModule.
        Provider httpModuleProvider = DoubleCheck.provider(new HttpModule(configModule, contextFactory,
                testParametersFactory, this.sessionId, modelProvider));
        this.ssoProvider = httpModuleProvider;

        // UrlModule comes late in the chain because it needs the JSON provider, which needs
        // ConfigSource, and the HTTP provider, which needs modelProvider.
        Provider urlModuleProvider = DoubleCheck.provider(new UrlModule(serviceModule, jsonModuleProvider,
                httpModuleProvider, this.tokenProvider));

        this.urlProvider = urlModuleProvider;

        this.clockProvider = DoubleCheck.provider(new ClockModule(schedulerModule,
                dispatcherProvider));

        this.preferencesProvider = DoubleCheck.provider(new PreferencesModule(schedulerModule));

        this.loggerProvider = DoubleCheck.provider(new LoggingModule(serviceModule));

        this.databaseProvider = DoubleCheck.provider(new DatabaseModule(serviceModule,
                contextFactory));

        // NetModule takes the same arguments as HttpModule but gets its own DoubleCheck, so the
        // two providers cache separate values.
        this.netProvider = DoubleCheck.provider(new NetModule(configModule, contextFactory,
                testParametersFactory, this.sessionId, modelProvider));
    }
}
