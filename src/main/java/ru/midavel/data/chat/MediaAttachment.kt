/*
 * Splits attachments into image and document variants that share a flag, a Uri and a name;
 * data-class equality also checks the variant, so an image never equals a document with identical
 * fields.
 */
package ru.midavel.data.chat

import android.net.Uri

sealed class MediaAttachment(open val isSizeValid: Boolean, open val uri: Uri, open val name: String) {
    data class ImageAttachment(
        override val isSizeValid: Boolean,
        override val uri: Uri,
        override val name: String,
    ): MediaAttachment(isSizeValid, uri, name)

    data class DocumentAttachment(
        override val isSizeValid: Boolean,
        override val uri: Uri,
        override val name: String,
    ): MediaAttachment(isSizeValid, uri, name)
}
