package ru.midavel.view.map

import com.arellomobile.mvp.MvpView
import ru.midavel.controller.ZeroDataController
import ru.midavel.ui.adapter.AdapterItem

interface MapPinView : MvpView {
	fun setPinVisible(visible: Boolean)

	fun showPins()
	fun hidePins()
	fun setPinLabel(label: String)
	fun showPinItems(items: List<AdapterItem>)
	/**
	 * The zero-data state is configured through ZeroDataController.Config rather than plain text.
	 */
	fun showZeroData(config: ZeroDataController.Config)
	fun clearPins()
	fun focusPin()
	fun unfocusPin()
	fun refreshPins()

	/** Hides the full-screen progress; the same as [clearPins]. */
	fun hideFullscreenProgress() = clearPins()

	/** Removes the zero-data overlay; the same as [focusPin]. */
	fun hideZeroData() = focusPin()

	companion object
}
