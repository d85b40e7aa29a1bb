/*
 * Header entry for a suggestion group; its name alone identifies it when diffing.
 */
package ru.midavel.ui.suggestion

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SuggestionGroupItem(
    val groupName: String
) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_suggestion_group

    companion object
}
