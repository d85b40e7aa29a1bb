/*
 * Produces a blurred copy of a bitmap with the RenderScript blur intrinsic. The picture is shrunk
 * by an integer factor, blurred at that size, then enlarged back. Blurring at the smaller size
 * costs less and widens the visible blur. Every RenderScript object is created and destroyed
 * within the one call.
 */
package ru.midavel.util2

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BlurHelper {

    // Blurs a downscaled copy of the bitmap and scales the result back up; the source bitmap is recycled.
    @Suppress("SameParameterValue")
    fun blurBitmap(
        bitmap: Bitmap,
        context: Context,
        dimDownscale: Int,
        blurRadius: Float
    ): Bitmap {

        // The intrinsic takes radii only in (0, 25]; this check throws IllegalArgumentException
        // before any RenderScript resource exists.
        require(blurRadius > 0 && blurRadius <= 25) {
            "blurRadius must be in range (0, 25]"
        }

        val rs = RenderScript.create(context.applicationContext)
        // Integer division drops remainders: a 1000×750 bitmap with dimDownscale 4 becomes
        // 250×187, and a dimDownscale of 0 throws ArithmeticException.
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            bitmap.width / dimDownscale,
            bitmap.height / dimDownscale,
            true
        )
        val input = Allocation.createFromBitmap(rs, scaledBitmap)
        val output = Bitmap.createBitmap(
            scaledBitmap.width,
            scaledBitmap.height,
            scaledBitmap.config
        )

        val outputAlloc = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
            setRadius(blurRadius)
            setInput(input)
        }
        script.forEach(outputAlloc)
        // The blurred pixels must be copied out before the allocations are destroyed below.
        outputAlloc.copyTo(output)

        // Cleanup failures are recorded to Crashlytics and swallowed, so the result is still
        // returned; the caller's bitmap is recycled here and must not be drawn afterwards.
        try {
            bitmap.recycle()
            scaledBitmap.recycle()
            input.destroy()
            outputAlloc.destroy()
            script.destroy()
            rs.destroy()
        } catch (e: Throwable) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Scaling multiplies the shrunk size, so the 250×187 example returns 1000×748, a little
        // smaller than the source whenever its sides aren't multiples of the factor.
        return Bitmap.createScaledBitmap(
            output,
            output.width * dimDownscale,
            output.height * dimDownscale,
            true
        )
    }
}
