/*
 * Loads bitmaps from and saves them to Uri locations, reporting save success.
 */
package ru.midavel.d.id

import android.graphics.Bitmap
import android.net.Uri

interface ImageStore {

	fun loadBitmap(uri: Uri): Bitmap?

	fun saveBitmap(uri: Uri, bitmap: Bitmap, quality: Int): Boolean
}
