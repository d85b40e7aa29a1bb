/*
 * Dagger factory that builds an EstimateRepository from only a sync repository and an estimate
 * API, with no screen view. Each get call asks both providers for a value and constructs a new
 * repository. The static create method forwards to the constructor.
 */
package ru.midavel.g.estimate;

import ru.midavel.api.EstimateApi;
import ru.midavel.repository.sync.SyncRepository;

public final class PresenterFactory implements dagger.internal.Factory<EstimateRepository> {
	
	private final javax.inject.Provider<SyncRepository> dataSourceProvider;
	private final javax.inject.Provider<EstimateApi> settingsProvider;
	
	public PresenterFactory(javax.inject.Provider<SyncRepository> dataSourceProvider, javax.inject.Provider<EstimateApi> settingsProvider) {
		this.dataSourceProvider = dataSourceProvider;
		this.settingsProvider = settingsProvider;
	}
	
	public static dagger.internal.Factory<EstimateRepository> create(javax.inject.Provider<SyncRepository> dataSourceProvider, javax.inject.Provider<EstimateApi> settingsProvider) {
		return new PresenterFactory(dataSourceProvider, settingsProvider);
	}
	
	@Override
	public EstimateRepository get() {
		// EstimateRepository here resolves to the class in this package, because none is imported.
		return new EstimateRepository(dataSourceProvider.get(), settingsProvider.get());
	}
	
}
