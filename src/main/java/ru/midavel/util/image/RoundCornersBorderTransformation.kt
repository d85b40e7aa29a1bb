/*
 * Picasso transformation that redraws the source into a new ARGB bitmap of the same size, rounding
 * only the top corners and leaving a transparent margin of borderWidth on every side.
 */
package ru.midavel.util.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

public class RoundCornersBorderTransformation(
    private val radius: Float,
    private val borderWidth: Float = 0f
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val picture = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        drawBorderInset(picture, paint, width.toFloat(), height.toFloat())
        source.recycle()
        return bitmap
    }

    private fun drawBorderInset(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        // Shrinks the right and bottom limits by borderWidth so they match the left and top
        // offsets used in drawBorder.
        drawBorder(canvas, paint, width - borderWidth, height - borderWidth)
    }

    private fun drawBorder(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        // A rounded rect 2*radius tall rounds the top corners, and the plain rect starting at
        // radius covers its rounded bottom; e.g. 100x80 with radius 10 and border 2 draws
        // (2,2,98,22) plus (2,12,98,78).
        val topRect = RectF(borderWidth, borderWidth, width, 2 * radius + borderWidth)
        canvas.drawRoundRect(topRect, radius, radius, paint)

        val bottomRect = RectF(borderWidth, radius + borderWidth, width, height)
        canvas.drawRect(bottomRect, paint)
    }

    override fun key(): String {
        // Distinct from RoundCornersTransformation and unique per radius and border width.
        return "RoundCornersBorderTransformation(radius=$radius, borderWidth=$borderWidth)"
    }

    companion object
}
