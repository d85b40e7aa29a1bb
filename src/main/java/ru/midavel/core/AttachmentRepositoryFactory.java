/*
 * Builds an AttachmentRepository on demand by resolving four providers and handing their values to
 * DomainModule.provideAttachmentRepository. Nothing is kept between calls: each get() resolves
 * every provider again and asks the module for a new object. Whether two repositories share a
 * cache or a store therefore depends only on what the providers return.
 */
package ru.midavel.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.api.MessageApi;
import ru.midavel.chat.interactor.AttachmentRepository;
import ru.midavel.d.id.FileStorage;
import ru.midavel.d.id.ImageStore;
import ru.midavel.util2.TempImageCache;

/**
 * Provides AttachmentRepository from the message API and the image and file stores.
 */
public final class AttachmentRepositoryFactory implements Factory<AttachmentRepository> {
  private final DomainModule module;

  private final Provider<MessageApi> messageApiProvider;

  private final Provider<TempImageCache> tempImageCacheProvider;

  private final Provider<ImageStore> imageStoreProvider;

  private final Provider<FileStorage> fileStorageProvider;

  public AttachmentRepositoryFactory(DomainModule module, Provider<MessageApi> messageApiProvider, Provider<TempImageCache> tempImageCacheProvider, Provider<ImageStore> imageStoreProvider, Provider<FileStorage> fileStorageProvider) {
    this.module = module;
    this.messageApiProvider = messageApiProvider;
    this.tempImageCacheProvider = tempImageCacheProvider;
    this.imageStoreProvider = imageStoreProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it only stores the providers and resolves
   * nothing until get().
   */
  public static Factory<AttachmentRepository> create(DomainModule module, Provider<MessageApi> messageApiProvider, Provider<TempImageCache> tempImageCacheProvider, Provider<ImageStore> imageStoreProvider, Provider<FileStorage> fileStorageProvider) {
    return new AttachmentRepositoryFactory(module, messageApiProvider, tempImageCacheProvider, imageStoreProvider, fileStorageProvider);
  }

  @Override
  public AttachmentRepository get() {
    // Providers are resolved in argument order: message API, temp image cache, image store, file
    // storage. That order must match the module's parameters, since the module passes them
    // straight to AttachmentRepositoryImpl in the same positions. An exception from any provider
    // stops the call before the module runs.
    AttachmentRepository instance = module.provideAttachmentRepository(messageApiProvider.get(), tempImageCacheProvider.get(), imageStoreProvider.get(), fileStorageProvider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
