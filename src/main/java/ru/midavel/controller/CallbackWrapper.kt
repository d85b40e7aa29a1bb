package ru.midavel.controller

import e.a.x.f_2

/**
 * Implements f_2<Throwable> by handing each throwable to the lambda unchanged.
 */
internal class CallbackWrapper(private val function: (Throwable) -> Unit) : f_2<Throwable> {

    override fun a(throwable: Throwable) = function(throwable)
}
