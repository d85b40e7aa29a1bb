/*
 * Shows a title and value pair for a section item. The layout, editable or read-only, is chosen
 * once at construction. The value text is dimmed for items marked gray.
 */
package ru.midavel.ui.widget.section.items

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.estimate.table.gray
import ru.midavel.mapping.inflateView

class TableDialogSectionRegularInputItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    editable: Boolean = false
) : TableDialogSectionItemView(context, attrs, defStyle) {

    init {
        // The editable flag only decides which layout is inflated, so both layouts must provide
        // the title and value ids bound below.
        ButterKnife.bind(
            this,
            if (editable) {
                inflateView(R.layout.view_table_dialog_section_item_editable, true)
            } else {
                inflateView(R.layout.view_table_dialog_section_item, true)
            }
        )
    }

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.value)
    lateinit var value: TextView

    override fun bindItem(item: TableDialogSectionItem, data: Any?) {
        title.text = item.title
        value.text = item.value
        // Gray items use the black_A26 color resource and all others use black_A87; ContextCompat
        // turns the resource id into a color int before it is applied.
        val valueColor = if (item.gray) R.color.black_A26 else R.color.black_A87
        value.setTextColor(ContextCompat.getColor(context, valueColor))
    }
}
