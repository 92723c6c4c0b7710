/*
 * Builds the AppComponent graph from all its modules, with a BankListComponent on top of it, and
 * checks which providers are scoped and how the provided objects are wired. The objects these
 * providers return are lists of their dependencies, so the test follows the wiring by casting to
 * List and reading fixed positions. If a provider's dependency order changes, a different index
 * holds each dependency and these assertions change with it.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.config.ConfigProviderModule;
import ru.evtatia.sdk.kassa.payments.di.module.AppModule;
import ru.evtatia.sdk.kassa.payments.di.module.ConfigModule;
import ru.evtatia.sdk.kassa.payments.di.module.ErrorHandlerModule;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.ResourcesModule;
import ru.evtatia.sdk.kassa.payments.di.module.SberPayModule;
import ru.evtatia.sdk.kassa.payments.di.module.SbpPaymentModule;
import ru.evtatia.sdk.kassa.payments.di.module.SchedulerModule;
import ru.evtatia.sdk.kassa.payments.di.module.SecurityModule;
import ru.evtatia.sdk.kassa.payments.di.module.ServiceModule;
import ru.evtatia.sdk.kassa.payments.di.module.ViewModelModule;
import ru.evtatia.sdk.kassa.payments.di.module.WalletModule;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void graphBuildsAndScopedProvidersShareOneInstance() {
        // Besides the modules, the graph takes the application context, the test parameters and a
        // session id, which later appears among net's dependencies.
        AppComponent app = new AppComponent(new AppModule(), new WalletModule(), new SchedulerModule(),
                new NetworkModule(), new ConfigModule(), new ServiceModule(), new ConfigProviderModule(),
                new ErrorHandlerModule(), new ResourcesModule(), new SecurityModule(), new ViewModelModule(),
                RuntimeEnvironment.getApplication(), new TestParameters(), "session-1");
        // The bank list component takes the app component as its parent, which is how its objects
        // reach app-level ones such as the URL provider.
        BankListComponent bankList = new BankListComponent(app, new SbpPaymentModule(), new SberPayModule());

        // Two gets from a scoped provider return the same instance, whereas an unscoped one would
        // build a new object each time.
        assertSame(app.modelProvider.get(), app.modelProvider.get());
        assertSame(bankList.bankListViewProvider.get(), bankList.bankListViewProvider.get());
        // checkout and contract are built on the one scoped storage, itself built on the one confirmation
        List<?> storage = (List<?>) ((List<?>) app.checkoutProvider.get()).get(2);
        assertSame(storage, ((List<?>) app.contractProvider.get()).get(2));
        assertSame(app.confirmationProvider.get(), storage.get(2));
        // the receipt module is unscoped: the model and the use cases each got their own
        assertNotSame(((List<?>) app.modelProvider.get()).get(1), ((List<?>) app.useCaseProvider.get()).get(2));
        // HTTP (exposed as sso) and net come from the same inputs but are scoped apart
        assertNotSame(app.ssoProvider.get(), app.netProvider.get());
        // assertSame on the string holds because the same literal object that was passed in is
        // stored, unchanged, at index 3.
        assertSame("session-1", ((List<?>) app.netProvider.get()).get(3));
        // the bank list view reaches the app's URL provider through its use case
        List<?> useCase = (List<?>) ((List<?>) bankList.bankListViewProvider.get()).get(1);
        assertSame(app.urlProvider.get(), useCase.get(2));
    }
}
