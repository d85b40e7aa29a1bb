package ru.midavel.estimate.table

import androidx.annotation.StringRes
import ru.midavel.estimate.contact.ContactWithId

/**
 * The info to display on dialog.
 *
 * @param labelRes localized name label, optional.
 */
data class TableDialogInfo(
    val name: String,
    val index: String,
    @StringRes val labelRes: Int? = null,
    val sections: List<TableDialogSection>,
    val datesRange: TableDatesRange? = null,
    val subcontractors: List<ContactWithId> = emptyList(),
)
