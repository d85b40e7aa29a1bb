/*
 * Shows an add-subsection button whose click runs the action given to setOnAddButtonClickListener.
 * It collapses the button's container when the bound subsection is marked new or canceled.
 */
package ru.midavel.ui.widget.section.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.mapping.inflateView
import ru.midavel.ui.pricing.fields.WorkSubsectionData

class TableDialogSectionAddWorkSubsectionItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TableDialogSectionItemView(context, attrs, defStyle) {

    init {
        ButterKnife.bind(this, inflateView(R.layout.view_table_dialog_section_item_add_subsection, true))
    }

    @BindView(R.id.add_subsection_button)
    lateinit var addSubsectionButton: Button

    @BindView(R.id.add_subsection_container)
    lateinit var addSubsectionContainer: ViewGroup

    override fun bindItem(item: TableDialogSectionItem, data: Any?) {
        // Data that is not WorkSubsectionData leaves the view unchanged. No path makes the
        // container visible again, so once it is GONE it stays GONE on later binds of this
        // instance.
        val subsectionData = data as? WorkSubsectionData ?: return
        if (subsectionData.isNew || subsectionData.isCanceled) {
            hideAddSubsectionContainer()
        }
    }

    fun setOnAddButtonClickListener(action: () -> Unit) {
        addSubsectionButton.setOnClickListener(AddButtonClickListener(action))
    }

    private fun hideAddSubsectionContainer() {
        addSubsectionContainer.visibility = View.GONE
        // Requests a new layout pass so the parent measures the collapsed container.
        requestLayout()
    }

    private class AddButtonClickListener(private val action: () -> Unit) : View.OnClickListener {

        override fun onClick(v: View?) = action()
    }
}
