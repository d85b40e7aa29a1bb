/*
 * Loads ImageInfo entries through an Android Context and delivers them once as a Single.
 */
package ru.midavel.data.repository

import android.content.Context
import io.reactivex.Single
import ru.midavel.data.ImageInfo

interface AccountLoader {
    fun loadAccounts(context: Context): Single<List<ImageInfo>>
}
