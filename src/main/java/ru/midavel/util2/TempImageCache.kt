/*
 * Keeps files under a tmp folder inside the app's internal files directory and hands them out as
 * content URIs through FileProvider with one fixed authority. A single reusable image file is
 * created by createTempImageUri and removed by deleteTempImage, while the other public methods
 * create, empty or address named subfolders of the same root. Every path is built from
 * getTempDirectory, so FileProvider's path configuration must cover that folder or getUriForFile
 * throws.
 */
package ru.midavel.util2

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import ru.midavel.d.id.Labeled
import java.io.File

class TempImageCache(
    private val context: Context,
    private val idGenerator: Labeled
) {
    companion object {
        private const val TMP_IMAGE_FILE_NAME = "tmp_image.jpg"
        private const val TMP_DIR_NAME = "tmp"
        private const val FILE_PROVIDER_AUTHORITY = "ru.midavel.fileprovider"
    }

    fun deleteTempImage() {
        val tmpDir = getTempDirectory()

        if (!tmpDir.exists()) return

        val tmpImageFile = getTempImageFile(tmpDir)
        if (!tmpImageFile.exists()) {
            return
        }

        tmpImageFile.delete()
    }

    fun createTempImageUri(): Uri? {
        val sharedDir = getTempDirectory()

        // Uses mkdir rather than mkdirs, so this succeeds only when the files directory itself
        // exists; on failure the caller gets null instead of a URI.
        if (!sharedDir.exists() && !sharedDir.mkdir()) return null

        val newImageFile = getTempImageFile(sharedDir)

        // An existing image file is reused, not truncated, so the URI points at its old content
        // until something writes over it.
        if (!newImageFile.exists() && !newImageFile.createNewFile()) {
            return null
        }

        return FileProvider.getUriForFile(
            context,
            FILE_PROVIDER_AUTHORITY,
            newImageFile
        )
    }

    /**
     * An existing folder keeps its identity but loses its contents; a missing one is created along
     * with any missing parents.
     */
    fun resetDirectory(name: String): File = File(getTempDirectory(), name).also { dir ->
        if (!dir.exists()) dir.mkdirs() else clearDirectory(dir)
    }

    private fun getTempDirectory(): File = File(context.filesDir, TMP_DIR_NAME)

    private fun getTempImageFile(parentDirectory: File): File {
        return File(parentDirectory, TMP_IMAGE_FILE_NAME)
    }

    private fun clearDirectory(directory: File) {
        // listFiles gives null when the path is missing or not a folder, and then nothing is
        // deleted.
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }

    fun deleteUriFile(uri: Uri) {
        val path = uri.path ?: return
        // The URI path is appended to the files directory as is, so a path "/tmp/a.jpg" maps to
        // filesDir/tmp/a.jpg; a URI without a path deletes nothing.
        val file = File(context.filesDir, path)
        file.deleteRecursively()
    }

    fun getDirectoryUri(name: String): Uri {
        val dir = File(getTempDirectory(), name)
        if (!dir.exists()) dir.mkdirs()

        return FileProvider.getUriForFile(
            context,
            FILE_PROVIDER_AUTHORITY,
            dir
        )
    }

    fun getFileUri(dir: String, name: String): Uri {
        // Neither the folder nor the file is created here.
        val uriFile = File(File(getTempDirectory(), dir), name)
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, uriFile)
    }

    fun createUniqueFileUri(dir: String, extension: String): Uri {
        // The name is only getTitle() plus the extension, for example "png" gives title.png, so
        // files differ only when getTitle() returns distinct strings; nothing is created on disk.
        val uriFile = File(File(getTempDirectory(), dir), idGenerator.getTitle() + ".$extension")
        return FileProvider.getUriForFile(
            context,
            FILE_PROVIDER_AUTHORITY,
            uriFile
        )
    }

    fun clearDirectory(name: String) {
        val uriFile = File(getTempDirectory(), name)
        clearDirectory(uriFile)
    }
}
