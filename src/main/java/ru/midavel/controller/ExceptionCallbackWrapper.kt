/*
 * Adapts an Exception-taking Kotlin function into a Play Core OnFailureListener, forwarding each
 * failure.
 */
package ru.midavel.controller

import com.google.android.play.core.tasks.OnFailureListener

internal class ExceptionCallbackWrapper(private val function: (Exception) -> Unit) : OnFailureListener {

    override fun onFailure(e: Exception) = function(e)
}
