/*
 * Supplies a SchedulersProvider by calling SchedulersModule.provideSchedulersProvider on every get
 * and rejecting a null result with NullPointerException. DaggerAppComponent does not wrap this
 * factory in DoubleCheck, so each request yields whatever the module returns on that call.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class ServiceFactory implements Factory<SchedulersProvider> {
  private final SchedulersModule module;

  public ServiceFactory(SchedulersModule module) {
    this.module = module;
  }

  public static Factory<SchedulersProvider> create(SchedulersModule module) {
    return new ServiceFactory(module);
  }

  @Override
  public SchedulersProvider get() {
    SchedulersProvider instance = module.provideSchedulersProvider();
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
