/*
 * Supplies a ReceiptSaver that the module's provideEstimateSyncInteractor builds from an
 * EstimateApi and a SyncRepository. get() resolves the API provider, then the repository provider,
 * passes both to the module and returns the checked result; this factory keeps no instance.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.EstimateApi;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.repository.sync.SyncRepository;

/**
 * Provides ReceiptSaver from the estimate API and SyncRepository.
 */
public final class ReceiptSaverFactory implements Factory<ReceiptSaver> {
  private final EstimateListModule module;

  private final Provider<EstimateApi> estimateApiProvider;

  /**
   * Whether every ReceiptSaver sees the same SyncRepository depends on how this provider is
   * scoped, not on this factory.
   */
  private final Provider<SyncRepository> syncRepositoryProvider;

  public ReceiptSaverFactory(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    this.module = module;
    this.estimateApiProvider = estimateApiProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
  }

  public static Factory<ReceiptSaver> create(EstimateListModule module, Provider<EstimateApi> estimateApiProvider, Provider<SyncRepository> syncRepositoryProvider) {
    return new ReceiptSaverFactory(module, estimateApiProvider, syncRepositoryProvider);
  }

  @Override
  public ReceiptSaver get() {
    ReceiptSaver instance = module.provideEstimateSyncInteractor(estimateApiProvider.get(), syncRepositoryProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
