package ru.midavel.g.estimate;

import ru.midavel.api.EstimateApi;
import ru.midavel.repository.sync.SyncRepository;

/**
 * Nothing is cached here, so every get() returns a distinct EstimateRepository instance.
 */
public final class PresenterFactory implements d.c.c_2<EstimateRepository> {
	
	private final f.a.a_2<SyncRepository> dataSourceProvider;
	private final f.a.a_2<EstimateApi> settingsProvider;
	
	public PresenterFactory(f.a.a_2<SyncRepository> dataSourceProvider, f.a.a_2<EstimateApi> settingsProvider) {
		this.dataSourceProvider = dataSourceProvider;
		this.settingsProvider = settingsProvider;
	}
	
	public static d.c.c_2<EstimateRepository> create(f.a.a_2<SyncRepository> dataSourceProvider, f.a.a_2<EstimateApi> settingsProvider) {
		return new PresenterFactory(dataSourceProvider, settingsProvider);
	}
	
	@Override
	public EstimateRepository get() {
		// Each call queries both providers, the sync repository first and then the API.
		return new EstimateRepository(dataSourceProvider.get(), settingsProvider.get());
	}
	
}
