package ru.midavel.ui.widget.section.items

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.midavel.estimate.table.TableDialogSectionItem

/**
 * Common base type, so the factory can return any section item view; each subclass inflates its
 * own layout.
 */
abstract class TableDialogSectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // Binds a section item together with optional extra data for the concrete view
    abstract fun bindItem(item: TableDialogSectionItem, data: Any?)
}
