package ru.midavel.store.commands

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Keeps only the latest command per tag and drops it once it has been applied.
 */
class RemoveCommandReducer : StateStrategy {
    override fun <View : MvpView> beforeApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>,
    ) {
        currentState.addOrReplace(incomingCommand)
    }

    override fun <View : MvpView> afterApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>,
    ) {
        // Removing after apply means views attached later never replay this command; it is shown
        // once.
        currentState.remove(incomingCommand)
    }
}
