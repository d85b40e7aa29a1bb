/*
 * Pairs an image Uri with a Date, with value equality as a data class.
 */
package ru.midavel.data

import android.net.Uri
import java.util.Date

data class ImageInfo(
    val uri: Uri,
    val date: Date
)
