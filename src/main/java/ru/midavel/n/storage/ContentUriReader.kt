/*
 * Reads metadata and content of a content Uri through the app's ContentResolver and writes bytes
 * back to one. Metadata methods read a single MediaStore column from the query's first row, while
 * stream methods open resolver streams and close them with use. A null cursor, empty result,
 * absent column or null stream yields null or no action.
 */
package ru.midavel.n.storage

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import ru.midavel.d.id.FileStorage

class ContentUriReader(private val context: Context) : FileStorage {
    override fun readText(uri: Uri): String? {
        var fileName: String? = null
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val colIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            // moveToFirst is checked before reading, and getColumnIndex returns -1 when the
            // provider lacks the column, so both guard the getString call.
            if (it.moveToFirst() && colIndex != -1 && !it.isNull(colIndex)) {
                fileName = it.getString(colIndex)
            }
        }
        return fileName
    }

    override fun readBytes(uri: Uri): ByteArray? {
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }

    override fun getMimeType(uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    override fun getFileSize(uri: Uri): Long? {
        var fileSize: Long? = null
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val colIndex = it.getColumnIndex(MediaStore.MediaColumns.SIZE)
            if (it.moveToFirst() && colIndex != -1 && !it.isNull(colIndex))
                fileSize = it.getLong(colIndex)
        }
        return fileSize
    }

    override fun copyFile(from: Uri, to: Uri) {
        context.contentResolver.openInputStream(from)?.use { input ->
            context.contentResolver.openOutputStream(to)?.use { output ->
                input.copyTo(output)
            }
        }
    }

    override fun writeBytes(byteArray: ByteArray, outUri: Uri) {
        context.contentResolver.openOutputStream(outUri)?.use { output -> output.write(byteArray) }
    }
}
