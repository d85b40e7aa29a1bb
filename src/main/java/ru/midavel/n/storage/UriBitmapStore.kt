/*
 * Decodes a Bitmap from a content Uri and writes one back as JPEG through the ContentResolver,
 * closing each stream after use.
 */
package ru.midavel.n.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import ru.midavel.d.id.ImageStore

class UriBitmapStore(private val context: Context) : ImageStore {
    override fun loadBitmap(uri: Uri): Bitmap {
        return context.contentResolver.openInputStream(uri).use(BitmapFactory::decodeStream)
    }

    /**
     * Returns the result of compress, which is false when encoding fails.
     */
    override fun saveBitmap(uri: Uri, bitmap: Bitmap, quality: Int): Boolean {
        return context.contentResolver.openOutputStream(uri).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
        }
    }
}
