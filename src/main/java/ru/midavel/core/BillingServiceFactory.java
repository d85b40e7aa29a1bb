package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.midavel.data2.billing.BillingService;

/**
 * Provides BillingService. The component wraps it in DoubleCheck, so the activity and the
 * presenters share one.
 */
public final class BillingServiceFactory implements Factory<BillingService> {
  private final DomainModule module;

  public BillingServiceFactory(DomainModule module) {
    this.module = module;
  }

  public static Factory<BillingService> create(DomainModule module) {
    return new BillingServiceFactory(module);
  }

  @Override
  public BillingService get() {
    BillingService instance = module.provideBillingService();
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
