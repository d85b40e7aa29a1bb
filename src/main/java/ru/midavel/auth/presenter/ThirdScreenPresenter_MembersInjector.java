/*
 * Writes an ErrorMessageProvider and a ProfileRepository into a RegistrationPresenter. create only
 * wraps the constructor, which stores both Providers; injectMembers fetches from each on every
 * call and assigns the results to defaultErrorMessageFactory and userInteractor.
 */
package ru.midavel.auth.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.errors.ErrorMessageProvider;

public final class ThirdScreenPresenter_MembersInjector implements MembersInjector<RegistrationPresenter> {
  private final Provider<ErrorMessageProvider> routerProvider;
  private final Provider<ProfileRepository> interactorProvider;

  public ThirdScreenPresenter_MembersInjector(
      Provider<ErrorMessageProvider> routerProvider,
      Provider<ProfileRepository> interactorProvider) {
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<RegistrationPresenter> create(
      Provider<ErrorMessageProvider> routerProvider,
      Provider<ProfileRepository> interactorProvider) {
    return new ThirdScreenPresenter_MembersInjector(routerProvider, interactorProvider);
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // A null target throws at once, before either provider's get runs, so no dependency is created
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.defaultErrorMessageFactory = routerProvider.get();
    instance.userInteractor = interactorProvider.get();
  }
}
