/*
 * Adapts a Kotlin lambda into an RxJava Function by passing each value straight to it.
 */
package ru.midavel.directory.presenter

import io.reactivex.functions.Function

class FunctionMapper(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function(t)
    }
}
