/*
 * Assigns the EstimateToolbarConfig that Dagger supplies to EstimateWidgetController's widgetState
 * field. create builds the injector around a provider, and injectMembers must be given a non-null
 * controller.
 */
package ru.midavel.controller.estimate;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

public final class EstimateWidgetController_MembersInjector implements MembersInjector<EstimateWidgetController> {
  private final Provider<EstimateToolbarConfig> presenterProvider;

  public EstimateWidgetController_MembersInjector(
      Provider<EstimateToolbarConfig> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EstimateWidgetController> create(
      Provider<EstimateToolbarConfig> presenterProvider) {
    return new EstimateWidgetController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EstimateWidgetController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection, so whether controllers share one config depends on how the
    // provider's binding is scoped.
    instance.widgetState = presenterProvider.get();
  }
}
