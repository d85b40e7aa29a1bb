/*
 * Maps four storage interfaces to concrete classes: ItemProvider, Labeled, ImageStore and
 * FileStorage. Two of them are built with no arguments, and the other two are built around the
 * caller's Context.
 */
package ru.midavel.core

import android.content.Context
import ru.midavel.data.images.MediaImageLoader
import ru.midavel.d.id.FileStorage
import ru.midavel.d.id.ImageStore
import ru.midavel.d.id.Labeled
import ru.midavel.provider.ItemProvider
import ru.midavel.n.storage.ContentUriReader
import ru.midavel.n.storage.UriBitmapStore
import ru.midavel.n.storage.UuidGenerator

class StorageModule {

    fun provideMemoryCache(): ItemProvider {
        return MediaImageLoader();
    }

    fun provideDefaultCache(): Labeled {
        return UuidGenerator();
    }

    /**
     * Both Context-taking providers pass the given context straight into the constructor, and this
     * module keeps no reference of its own.
     */
    fun provideFileStorage(context: Context): ImageStore {
        return UriBitmapStore(context);
    }

    fun provideDiskCache(context: Context): FileStorage {
        return ContentUriReader(context);
    }

}
