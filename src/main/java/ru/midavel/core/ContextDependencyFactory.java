/*
 * Creates the UpdateBannerRepository from three inputs resolved at get time: the banner API, the
 * schedulers provider and the app version name string. AppModule.provideUpdateBannerRepository
 * combines them, and a null return from the module is turned into a NullPointerException. The
 * factory builds a new repository on every get, and DaggerAppComponent wraps it in DoubleCheck so
 * the app ends up with one shared repository.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.BannerApi;
import ru.midavel.update.banner.UpdateBannerRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class ContextDependencyFactory implements Factory<UpdateBannerRepository> {
  private final AppModule module;

  private final Provider<BannerApi> bannerApiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<String> appVersionNameProvider;

  public ContextDependencyFactory(
      AppModule module,
      Provider<BannerApi> bannerApiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<String> appVersionNameProvider) {
    this.module = module;
    this.bannerApiProvider = bannerApiProvider;
    this.schedulersProvider = schedulersProvider;
    this.appVersionNameProvider = appVersionNameProvider;
  }

  public static Factory<UpdateBannerRepository> create(
      AppModule module,
      Provider<BannerApi> bannerApiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<String> appVersionNameProvider) {
    return new ContextDependencyFactory(
        module, bannerApiProvider, schedulersProvider, appVersionNameProvider);
  }

  @Override
  public UpdateBannerRepository get() {
    UpdateBannerRepository instance =
        module.provideUpdateBannerRepository(
            bannerApiProvider.get(), schedulersProvider.get(), appVersionNameProvider.get());
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
