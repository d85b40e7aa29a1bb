/*
 * Draws a bitmap through a clamped shader, rotated by a whole-degree angle that a property
 * animator can drive through ROTATION_PROPERTY. Each change of the angle invalidates the drawable,
 * so the next draw uses the new angle. The intrinsic size is the bitmap's size.
 */
package ru.midavel.ui.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Property

class RotatingBitmapDrawable(private val bitmap: Bitmap) : Drawable() {

    companion object {
        // Lets property animators drive the rotation angle.
        val ROTATION_PROPERTY = object : Property<RotatingBitmapDrawable, Int>(
            Int::class.java, "rotation"
        ) {
            override fun get(obj: RotatingBitmapDrawable): Int {
                return obj.rotation
            }

            override fun set(obj: RotatingBitmapDrawable, value: Int) {
                obj.rotation = value
            }
        }
    }

    /**
     * CLAMP repeats the bitmap's edge pixels wherever the drawn rect reaches past the bitmap.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The pivot is the bitmap's centre; for example, a 100x60 bitmap turns about (50, 30).
        canvas.rotate(rotation.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.left.toFloat() + bitmap.width,
            bounds.top.toFloat() + bitmap.height,
            paint
        )
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT;
    }

    override fun getIntrinsicHeight(): Int {
        return bitmap.height
    }

    override fun getIntrinsicWidth(): Int {
        return bitmap.width
    }

    var rotation: Int = 0
        /**
         * Values outside 0..360 throw IllegalArgumentException, and an unchanged value returns
         * without invalidating.
         */
        private set(value) {
            require(value in 0..360) { "Rotation must be in 0..360" }
            if (value != field) {
                field = value
                invalidateSelf()
            }
        }
}
