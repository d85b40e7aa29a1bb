/*
 * Injects Android Resources into a CalculatorPresenter: the Provider stored by the constructor or
 * create is queried in injectMembers once per call, and the result goes into the presenter's
 * resources field.
 */
package ru.midavel.calculator.presenter;

import android.content.res.Resources;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResourcesHolder_MembersInjector implements MembersInjector<CalculatorPresenter> {
  private final Provider<Resources> resourcesProvider;

  public ResourcesHolder_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<CalculatorPresenter> create(Provider<Resources> resourcesProvider) {
    return new ResourcesHolder_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(CalculatorPresenter instance) {
    // Null targets are rejected before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resources = resourcesProvider.get();
  }
}
