/*
 * Wraps the provider's blocking item load in a Single, so it runs only on subscription, and any
 * exception becomes onError.
 */
package ru.midavel.data2

import android.content.Context
import io.reactivex.Single
import ru.midavel.provider.ItemProvider
import ru.midavel.data.ImageInfo
import ru.midavel.data.repository.AccountLoader

class ImageListRepository(private val imagesProvider: ItemProvider) : AccountLoader {

    override fun loadAccounts(context: Context): Single<List<ImageInfo>> {
        return Single.fromCallable {
            imagesProvider.loadItems(context)
        }
    }
}
