/*
 * Declares deferred image operations: saving a bitmap to a temporary Uri and loading size-bounded
 * bytes.
 */
package ru.midavel.n.imaging

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single

interface ImageFileStore {
    fun saveToTempUri(bitmap: Bitmap): Single<Uri>
    fun loadResizedBytes(source: Uri, maxWidth: Int, maxHeight: Int): Single<ByteArray>
}
