/*
 * Supplies an ImageFileStore built by the module's provideImageFileStore from a Context and a
 * TempImageCache. Both inputs are held as providers and resolved inside get(), context first, so a
 * failure in either provider surfaces from get() before the module is called.
 */
package ru.midavel.core;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.n.imaging.ImageFileStore;
import ru.midavel.util2.TempImageCache;

/**
 * Provides ImageFileStore over the shared TempImageCache. Not wrapped in DoubleCheck: each get()
 * builds one.
 */
public final class ImageFileStoreFactory implements Factory<ImageFileStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Which TempImageCache instance arrives depends on how this provider is bound; this factory adds
   * no caching of its own.
   */
  private final Provider<TempImageCache> tempImageCacheProvider;

  public ImageFileStoreFactory(AppModule module, Provider<Context> contextProvider, Provider<TempImageCache> tempImageCacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tempImageCacheProvider = tempImageCacheProvider;
  }

  public static Factory<ImageFileStore> create(AppModule module, Provider<Context> contextProvider, Provider<TempImageCache> tempImageCacheProvider) {
    return new ImageFileStoreFactory(module, contextProvider, tempImageCacheProvider);
  }

  @Override
  public ImageFileStore get() {
    // Java evaluates the arguments left to right, so the Context is obtained before the cache.
    ImageFileStore instance = module.provideImageFileStore(contextProvider.get(), tempImageCacheProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
