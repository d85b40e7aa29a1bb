/*
 * Holds one reusable property reference to EstimateTable's rows.
 */
package ru.midavel.directory.presenter

import ru.midavel.d.e.p.estimate.EstimateTable

object RowsProperty {

	val rowsProperty = EstimateTable::rows
}
