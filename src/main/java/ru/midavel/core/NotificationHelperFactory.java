/*
 * Gives Dagger the NotificationHelper from AppModule.provideNotificationHelper(). The factory
 * keeps only its module reference, so each get() returns whatever the module yields at that call.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.notify.NotificationHelper;

/**
 * Provides NotificationHelper over the module's context. The component wraps it in DoubleCheck.
 */
public final class NotificationHelperFactory implements Factory<NotificationHelper> {
  private final AppModule module;

  public NotificationHelperFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<NotificationHelper> create(AppModule module) {
    return new NotificationHelperFactory(module);
  }

  @Override
  public NotificationHelper get() {
    NotificationHelper instance = module.provideNotificationHelper();
    // The module must not return null; a null throws NullPointerException before injection.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
