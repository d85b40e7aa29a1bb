/*
 * Keeps mutable state for editing ValueGroup entries; every field is a var starting at an empty,
 * null, false or unknown default, so a new instance needs no setup.
 */
package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.data.chat.Message
import ru.midavel.d.e.p.estimate.margin.VatSummary

class ItemEditorState : EstimateHolder<ValueGroup>() {
    var hidden: Boolean = false
    var preview: Message? = null
    var filter: EstimateSheet = EstimateSheet.empty()
    var sort: VatSummary = VatSummary.empty()
    var status: EstimateStatus = EstimateStatus.UNKNOWN
    var items: List<User> = emptyList()
    var users: List<User> = emptyList()

    var selected: List<User> = emptyList()
}
