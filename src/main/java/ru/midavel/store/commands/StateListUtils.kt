package ru.midavel.store.commands

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand

fun <View : MvpView> MutableList<ViewCommand<View>>.addOrReplace(command: ViewCommand<View>) {
    replaceById(command)
}

// Drops the first command with the same tag, then appends the new one.
private fun <View : MvpView> MutableList<ViewCommand<View>>.replaceById(command: ViewCommand<View>) {
    run {
        val i = iterator()

        while (i.hasNext()) {
            val existing = i.next()

            if (existing.tag == command.tag) {
                i.remove()

                // Only the first match is removed; any older duplicates stay in the list.
                return@run
            }
        }
    }

    // Appended last, so the newest command replays after older ones.
    add(command)
}
