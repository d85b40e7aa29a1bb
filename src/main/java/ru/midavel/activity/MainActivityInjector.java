/*
 * Dagger members injector for MainActivity: the three providers given at construction are kept,
 * and each injectMembers call asks every provider once for a value and stores it in the activity's
 * matching field. The static create does the same as the constructor.
 */
package ru.midavel.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data2.billing.BillingService;
import ru.midavel.settings.SyncSession;

/**
 * Assigns MainActivity fields directly, so billingService, authRepository and syncSession must not
 * be private.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
	private final Provider<BillingService> billingServiceProvider;

	private final Provider<AuthRepository> authRepositoryProvider;

	private final Provider<SyncSession> syncSessionProvider;

	public MainActivityInjector(Provider<BillingService> billingServiceProvider,
		Provider<AuthRepository> authRepositoryProvider,
		Provider<SyncSession> syncSessionProvider) {
		this.billingServiceProvider = billingServiceProvider;
		this.authRepositoryProvider = authRepositoryProvider;
		this.syncSessionProvider = syncSessionProvider;
	}

	public static MembersInjector<MainActivity> create(
		Provider<BillingService> billingServiceProvider,
		Provider<AuthRepository> authRepositoryProvider,
		Provider<SyncSession> syncSessionProvider) {
		return new MainActivityInjector(billingServiceProvider, authRepositoryProvider, syncSessionProvider);
	}

	@Override
	public void injectMembers(MainActivity instance) {
		// A null target fails here, before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The providers are asked in field order on every call, so a second injection overwrites
		// all three fields; whether it gets the same instances depends on each provider's binding.
		instance.billingService = billingServiceProvider.get();
		instance.authRepository = authRepositoryProvider.get();
		instance.syncSession = syncSessionProvider.get();
	}
}
