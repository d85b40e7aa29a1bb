/*
 * Adapts a Kotlin lambda into an RxJava Consumer that forwards each value.
 */
package ru.midavel.controller.table

import io.reactivex.functions.Consumer

class ResultObserver<T>(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        action(t)
    }
}
