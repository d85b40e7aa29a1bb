/*
 * Lists every image in external media storage as ImageInfo values, each with a content uri and a
 * last-modified date. loadItems runs one resolver query, walks the cursor with the newest
 * DATE_ADDED first, and closes it after the loop. A null cursor throws IllegalStateException.
 */
package ru.midavel.data.images

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import ru.midavel.data.ImageInfo
import ru.midavel.provider.ItemProvider
import java.util.Date

class MediaImageLoader : ItemProvider {

    override fun loadItems(context: Context): List<ImageInfo> {
        val items = mutableListOf<ImageInfo>()
        val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED),
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
        ) ?: throw IllegalStateException()

        cursor.use {
            while (it.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID)))
                // DATE_MODIFIED is in seconds, so it is scaled to the milliseconds Date expects: 5
                // becomes 5000.
                val date = Date(it.getLong(it.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000)
                items.add(ImageInfo(uri, date))
            }
        }

        return items
    }

}
