/*
 * A Moxy StateStrategy that, before a command reaches the view, swaps in the new command through
 * addOrReplace and then leaves the stored state as it is after apply.
 */
package ru.midavel.store.commands

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Keeps only the latest command per tag in the view state.
 */
class ReplaceCommandReducer : StateStrategy {
    override fun <View : MvpView> beforeApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>,
    ) {
        currentState.addOrReplace(incomingCommand)
    }

    /**
     * Leaves the command in currentState, whereas RemoveCommandReducer removes it here.
     */
    override fun <View : MvpView> afterApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>,
    ) {
    }
}
