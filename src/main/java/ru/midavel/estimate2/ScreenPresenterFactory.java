package ru.midavel.estimate2;

import d.c.c_2;

import f.a.a_2;

import ru.midavel.api.EstimateApi;
import ru.midavel.repository.sync.SyncRepository;

/**
 * Every get() builds a fresh repository that also receives the ScreenView.
 */
public final class ScreenPresenterFactory implements c_2<EstimateRepository> {
	
	private final a_2<ScreenView> screenProvider;
	private final a_2<SyncRepository> dataSourceProvider;
	private final a_2<EstimateApi> settingsProvider;
	
	/**
	 * The screen provider comes last in the parameters, unlike the field order, and create() keeps
	 * that same order.
	 */
	public ScreenPresenterFactory(a_2<SyncRepository> dataSourceProvider, a_2<EstimateApi> settingsProvider, a_2<ScreenView> screenProvider) {
		this.dataSourceProvider = dataSourceProvider;
		this.settingsProvider = settingsProvider;
		this.screenProvider = screenProvider;
	}
	
	public static c_2<EstimateRepository> create(a_2<SyncRepository> dataSourceProvider, a_2<EstimateApi> settingsProvider, a_2<ScreenView> screenProvider) {
		return new ScreenPresenterFactory(dataSourceProvider, settingsProvider, screenProvider);
	}
	
	@Override
	public EstimateRepository get() {
		// All three providers are resolved on each call, and none is cached.
		return new EstimateRepository(dataSourceProvider.get(), settingsProvider.get(), screenProvider.get());
	}
	
}
