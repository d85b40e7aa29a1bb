/*
 * A Moxy view contract for a settings screen. It toggles notifications, sound, dark mode and
 * auto-save, and shows a name, adapter choices, a hint and a page message. It also shows a
 * Warehouse estimate, takes an empty-state config, and can reset defaults or dismiss.
 */
package ru.midavel.items.view

import com.arellomobile.mvp.MvpView
import ru.midavel.controller.ZeroDataController
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.ui.adapter.AdapterItem

interface SettingsView : MvpView {

    fun setNotifications(enabled: Boolean)

    fun setSound(enabled: Boolean)

    fun resetDefaults()

    fun showName(displayName: String)

    fun showChoices(choices: List<AdapterItem>, enabled: Boolean)

    /**
     * resId is passed as a plain Int alongside the message text.
     */
    fun showPageMessage(resId: Int, message: String)

    /**
     * The Warehouse comes with two separate flags, emptyEnabled and enabled.
     */
    fun showEstimate(warehouse: Warehouse, emptyEnabled: Boolean, enabled: Boolean)

    fun showHint(hint: String)

    fun setDarkMode(enabled: Boolean)

    fun setEmptyListener(config: ZeroDataController.Config)

    fun setAutoSave(enabled: Boolean)

    fun dismiss()

}
