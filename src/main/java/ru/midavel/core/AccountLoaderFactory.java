/*
 * A Dagger factory that yields an AccountLoader on every get by taking an ItemProvider from its
 * provider and passing it to DomainModule.provideAccountLoader. Nothing is cached here, so each
 * get makes a new module call and takes a new value from the provider. Any single-instance scoping
 * has to come from whatever wraps this factory.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.data.repository.AccountLoader;
import ru.midavel.provider.ItemProvider;

/**
 * Provides AccountLoader over ItemProvider.
 */
public final class AccountLoaderFactory implements Factory<AccountLoader> {
  private final DomainModule module;

  private final Provider<ItemProvider> itemProviderProvider;

  /**
   * Only stores the module and the provider; neither is called until get runs.
   */
  public AccountLoaderFactory(DomainModule module, Provider<ItemProvider> itemProviderProvider) {
    this.module = module;
    this.itemProviderProvider = itemProviderProvider;
  }

  public static Factory<AccountLoader> create(DomainModule module, Provider<ItemProvider> itemProviderProvider) {
    return new AccountLoaderFactory(module, itemProviderProvider);
  }

  @Override
  public AccountLoader get() {
    AccountLoader instance = module.provideAccountLoader(itemProviderProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
