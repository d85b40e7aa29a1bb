/*
 * Adapts a Kotlin lambda into an RxJava Consumer and discards the lambda's result.
 */
package ru.midavel.directory.presenter

import io.reactivex.functions.Consumer

class ResultConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
