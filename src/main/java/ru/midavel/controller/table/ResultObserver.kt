package ru.midavel.controller.table

import e.a.x.f_2

/**
 * Adapts a lambda to f_2; every value passed to a goes to action.
 */
class ResultObserver<T>(private val action: (T) -> Unit) : f_2<T> {
    override fun a(t: T) {
        action(t)
    }
}
