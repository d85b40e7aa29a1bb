/*
 * Reads and writes files addressed by Uri: copying, raw bytes, text, MIME type and size lookup,
 * some failing with IOException.
 */
package ru.midavel.d.id

import android.net.Uri
import java.io.IOException

interface FileStorage {
	@Throws(IOException::class)
	fun copyFile(
			src: Uri,
			dest: Uri
	)

	@Throws(IOException::class)
	fun readBytes(src: Uri): ByteArray?

	@Throws(IOException::class)
	fun writeBytes(
			bytes: ByteArray,
			dest: Uri
	)

	fun readText(src: Uri): String?

	fun getMimeType(uri: Uri): String?

	fun getFileSize(uri: Uri): Long?
}
