/*
 * Holds one attachment's url, local uri and a size value.
 */
package ru.midavel.data.attachments

class Attachment(val url: String, val localUri: String, val size: Long)
