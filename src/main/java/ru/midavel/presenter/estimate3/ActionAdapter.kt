package ru.midavel.presenter.estimate3

import io.reactivex.functions.Action

/**
 * Wraps a Kotlin function as an Rx [Action].
 */
class ActionAdapter(private val action: () -> Unit) : Action {
    /**
     * Runs the wrapped function. Anything it throws reaches the Rx caller.
     */
    override fun run() {
        action()
    }
}
