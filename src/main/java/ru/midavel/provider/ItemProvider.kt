/*
 * Loads a list of ImageInfo items, using an Android Context.
 */
package ru.midavel.provider

import android.content.Context
import ru.midavel.data.ImageInfo

interface ItemProvider {
    fun loadItems(context: Context): List<ImageInfo>
}
