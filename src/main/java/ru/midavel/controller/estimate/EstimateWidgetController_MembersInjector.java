package ru.midavel.controller.estimate;

import d.b_2;

import f.a.a_2;

import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

/**
 * Sets the injected field of EstimateWidgetController from the provider passed at construction.
 */
public final class EstimateWidgetController_MembersInjector implements b_2<EstimateWidgetController> {
  private final a_2<EstimateToolbarConfig> presenterProvider;

  public EstimateWidgetController_MembersInjector(
      a_2<EstimateToolbarConfig> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static b_2<EstimateWidgetController> create(
      a_2<EstimateToolbarConfig> presenterProvider) {
    return new EstimateWidgetController_MembersInjector(presenterProvider);
  }

  @Override
  public void a(EstimateWidgetController instance) {
    // A null target fails here with a clear message rather than later during the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried once for each injection.
    instance.widgetState = presenterProvider.get();
  }
}
