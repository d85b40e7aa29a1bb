package ru.midavel.controller

import c.f.a.d.a.f.a_2

/**
 * Implements a_2 by handing each exception to the lambda unchanged.
 */
internal class ExceptionCallbackWrapper(private val function: (Exception) -> Unit) : a_2 {

    override fun a(e: Exception) = function(e)
}
