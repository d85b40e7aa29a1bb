package ru.midavel.ui.checklist

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView

abstract class SectionItemFinder : RowDelegate {

    /**
     * Returns the title [TextView] of the grandchild of [viewGroup] tagged with [tag], or null
     * when there is no such view or it has no title.
     */
    fun findTitleView(viewGroup: ViewGroup, tag: String): TextView? {
        // Only grandchildren are searched, and the first one carrying the tag wins. A direct child
        // that is not a ViewGroup throws ClassCastException.
        return when (val title = viewGroup.children.map { it as ViewGroup }.flatMap { it.children }.firstOrNull { it.tag == tag }) {
            is TableDialogSectionRegularInputItemView -> title.title
            is TextView -> title
            else -> null
        }
    }

    /**
     * Returns the value view of the grandchild of [viewGroup] tagged with [tag], the tagged view
     * itself when it is not an input item, or null when there is no such view.
     */
    fun <T> findValue(viewGroup: ViewGroup, tag: String): T {
        // The casts to T are unchecked, so a wrong T fails where the caller uses the result. No
        // match yields null.
        return when (val value = viewGroup.children.map { it as ViewGroup }.flatMap { it.children }.firstOrNull { it.tag == tag }) {
            is TableDialogSectionRegularInputItemView -> value.value as T
            else -> value as T
        }
    }
}
