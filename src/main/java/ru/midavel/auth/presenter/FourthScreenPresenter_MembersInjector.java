/*
 * Writes two dependencies into a RestorePasswordPresenter's fields. The constructor, or the static
 * create factory that only wraps it, keeps the two Providers; injectMembers then calls get on each
 * and assigns the results, so every injection asks the providers again rather than reusing earlier
 * values.
 */
package ru.midavel.auth.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.errors.ErrorMessageProvider;

public final class FourthScreenPresenter_MembersInjector implements MembersInjector<RestorePasswordPresenter> {
  private final Provider<ErrorMessageProvider> routerProvider;
  private final Provider<ProfileRepository> interactorProvider;

  public FourthScreenPresenter_MembersInjector(
      Provider<ErrorMessageProvider> routerProvider,
      Provider<ProfileRepository> interactorProvider) {
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<RestorePasswordPresenter> create(
      Provider<ErrorMessageProvider> routerProvider,
      Provider<ProfileRepository> interactorProvider) {
    return new FourthScreenPresenter_MembersInjector(routerProvider, interactorProvider);
  }

  @Override
  public void injectMembers(RestorePasswordPresenter instance) {
    // Null targets fail fast, before either provider is queried, so nothing is created for a bad
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.defaultErrorMessageFactory = routerProvider.get();
    instance.userInteractor = interactorProvider.get();
  }
}
