/*
 * Fills the two injectable fields of a ChartCompositeView from providers passed in at
 * construction: one yields a ScreenView, the other a map from EstimateSection to
 * RefreshableRepository. Each injectMembers call asks both providers again, so whether several
 * views share instances depends on how those providers are scoped.
 */
package ru.midavel.ui.widget.chart;

import java.util.Map;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.midavel.estimate.EstimateSection;
import ru.midavel.repository.sync.RefreshableRepository;
import ru.midavel.estimate2.ScreenView;

public final class ChartCompositeMembersInjector implements MembersInjector<ChartCompositeView> {
  private final Provider<ScreenView> chartDataSourceProvider;

  private final Provider<Map<EstimateSection, RefreshableRepository<?>>> factoriesProvider;

  public ChartCompositeMembersInjector(Provider<ScreenView> chartDataSourceProvider,
      Provider<Map<EstimateSection, RefreshableRepository<?>>> factoriesProvider) {
    this.chartDataSourceProvider = chartDataSourceProvider;
    this.factoriesProvider = factoriesProvider;
  }

  public static MembersInjector<ChartCompositeView> create(
      Provider<ScreenView> chartDataSourceProvider,
      Provider<Map<EstimateSection, RefreshableRepository<?>>> factoriesProvider) {
    return new ChartCompositeMembersInjector(chartDataSourceProvider, factoriesProvider);
  }

  @Override
  public void injectMembers(ChartCompositeView instance) {
    // A null target fails fast with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.estimateScreenInteractor = chartDataSourceProvider.get();
    instance.estimateInteractorMap = factoriesProvider.get();
  }
}
