/*
 * Dagger factory that builds an EstimateRepository from a sync repository, an estimate API and a
 * screen view, each taken from its provider when get runs. The static create method only forwards
 * to the constructor. The constructor takes its providers in a different order from the field
 * declarations.
 */
package ru.midavel.estimate2;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.midavel.api.EstimateApi;
import ru.midavel.repository.sync.SyncRepository;

public final class ScreenPresenterFactory implements Factory<EstimateRepository> {
	
	private final Provider<ScreenView> screenProvider;
	private final Provider<SyncRepository> dataSourceProvider;
	private final Provider<EstimateApi> settingsProvider;
	
	public ScreenPresenterFactory(Provider<SyncRepository> dataSourceProvider, Provider<EstimateApi> settingsProvider, Provider<ScreenView> screenProvider) {
		this.dataSourceProvider = dataSourceProvider;
		this.settingsProvider = settingsProvider;
		this.screenProvider = screenProvider;
	}
	
	public static Factory<EstimateRepository> create(Provider<SyncRepository> dataSourceProvider, Provider<EstimateApi> settingsProvider, Provider<ScreenView> screenProvider) {
		return new ScreenPresenterFactory(dataSourceProvider, settingsProvider, screenProvider);
	}
	
	@Override
	public EstimateRepository get() {
		// Every call builds a new repository. Arguments are evaluated left to right, so the
		// providers are queried as data source, API, then view.
		return new EstimateRepository(dataSourceProvider.get(), settingsProvider.get(), screenProvider.get());
	}
	
}
