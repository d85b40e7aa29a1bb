/*
 * Turns each SectionItemType into a new item view, returned as the common
 * TableDialogSectionItemView type so callers fill it through bindItem.
 */
package ru.midavel.ui.widget.section

import android.content.Context
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.ui.widget.section.items.TableDialogSectionAddSubcontractorItemView
import ru.midavel.ui.widget.section.items.TableDialogSectionAddWorkSubsectionItemView
import ru.midavel.ui.widget.section.items.TableDialogSectionItemView
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView

object SectionItemFactory {

    fun createItemView(
        context: Context,
        editable: Boolean,
        type: SectionItemType
    ): TableDialogSectionItemView {
        // This when has no else branch, so it must cover every SectionItemType value, and a new
        // type will not compile until it gets a branch here; the editable flag reaches only the
        // regular input view.
        return when (type) {
            SectionItemType.REGULAR_INPUT -> TableDialogSectionRegularInputItemView(context, editable = editable)
            SectionItemType.SUBCONTRACTOR_SELECTOR -> TableDialogSectionAddSubcontractorItemView(context)
            SectionItemType.ADD_NEW_WORK_SUBSECTION -> TableDialogSectionAddWorkSubsectionItemView(context)
        }
    }
}
