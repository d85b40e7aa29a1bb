/*
 * Picasso transformation that paints the source through a clamped BitmapShader into a same-size
 * ARGB bitmap shaped as a rectangle with all four corners rounded by radius pixels.
 */
package ru.midavel.util.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundCornersTransformation(private val radius: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

        // The source is recycled because a new bitmap is returned, so callers must not reuse it
        // afterwards.
        source.recycle()
        return bitmap
    }

    override fun key(): String {
        return "RoundCornersTransformation(radius=$radius)"
    }

    companion object
}
