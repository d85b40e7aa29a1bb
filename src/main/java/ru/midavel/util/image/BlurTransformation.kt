package ru.midavel.util.image

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Transformation
import ru.midavel.util2.BlurHelper

/**
 * [BlurTransformation] for [Picasso] image library.
 */
class BlurTransformation(
    private val context: Context,
    private val scale: Float,
    private val radius: Int
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // Argument order differs from the constructor: radius comes before scale.
        return BlurHelper.blurBitmap(source, context, radius, scale)
    }

    /**
     * Differs for each combination of scale and radius.
     */
    override fun key(): String {
        return "BlurTransformation(scale=$scale, radius=$radius)"
    }

    companion object
}
