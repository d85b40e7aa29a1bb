package ru.midavel.ui.checklist

import ru.midavel.estimate.table.TableDialogSection

/**
 * Holds the adapter's settings. Either callback may be null.
 */
data class AdapterInfo(

	/**
	 * The number of columns.
	 */
	val columnCount: Int,

	/**
	 * The sections shown by the adapter.
	 */
	val sections: List<TableDialogSection>,

	/**
	 * The callback that is called when the focus in a section is changed.
	 */
	val focusChange: ((Boolean, Int) -> Unit)?,

	/**
	 * A callback that is given a position to scroll to.
	 */
	val scrollCallback: ((Int) -> Unit)?,
)
