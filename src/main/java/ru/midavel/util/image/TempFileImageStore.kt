/*
 * Implements ImageFileStore with deferred Singles that do nothing until subscription: one
 * compresses a bitmap into a new temporary Uri from TempImageCache, the other loads an image
 * through Picasso, shrinks it to fit the bounds, turns it upright from its EXIF tag and returns
 * JPEG bytes.
 */
package ru.midavel.util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.squareup.picasso.Picasso
import io.reactivex.Single
import ru.midavel.util2.TempImageCache
import ru.midavel.n.imaging.ImageFileStore
import java.io.ByteArrayOutputStream

class TempFileImageStore(
    private val context: Context,
    private val tmpFilesManager: TempImageCache
) : ImageFileStore {

    override fun saveToTempUri(bitmap: Bitmap): Single<Uri> {
        return Single.fromCallable {
            val uri = tmpFilesManager.createTempImageUri()
                ?: error("Temporary image file is null")

            context.contentResolver.openOutputStream(uri).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            uri
        }
    }

    override fun loadResizedBytes(uri: Uri, maxWidth: Int, maxHeight: Int): Single<ByteArray> {
        return Single.fromCallable {
            // Picasso's get is synchronous, so this Single must be subscribed off the main thread;
            // onlyScaleDown with centerInside keeps the aspect ratio and never enlarges, e.g.
            // 4000x3000 into 1000x1000 gives 1000x750.
            val rotatedBitmap = Picasso.get()
                .load(uri)
                .resize(maxWidth, maxHeight)
                .onlyScaleDown()
                .centerInside()
                .get()
                .rotateByExif(uri)

            val stream = ByteArrayOutputStream()
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            stream.toByteArray()
        }
    }

    private fun Bitmap.rotateByExif(uri: Uri): Bitmap {
        val inputStream = requireNotNull(context.contentResolver.openInputStream(uri))
        val exif = inputStream.use { ExifInterface(it) }

        // EXIF orientation values 6, 3 and 8 call for rotations of 90, 180 and 270 degrees; 1 or
        // any other value keeps the bitmap as is.
        return when (exif.getAttributeInt("Orientation", 1)) {
            6 -> rotate(this, 90f)
            3 -> rotate(this, 180f)
            8 -> rotate(this, 270f)
            else -> this
        }
    }

    private fun rotate(source: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        val rotatedImage = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        source.recycle()
        return rotatedImage
    }

}
