package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the app's version name. Not wrapped in DoubleCheck: each get() asks the module again.
 */
public final class AppVersionNameFactory implements Factory<String> {
  private final AppModule module;

  public AppVersionNameFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<String> create(AppModule module) {
    return new AppVersionNameFactory(module);
  }

  @Override
  public String get() {
    String instance = module.provideAppVersionName();
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
