/*
 * Renders a subcontractor row in a section dialog. The row hides itself unless it is bound with
 * WorkSubsectionData. It then shows an appointment button when the item is editable and has a
 * blank value. Otherwise it shows the name, colored by the currently selected subcontractor. One
 * callback given to setOnEditClickListener serves both the edit icon and the appointment button.
 */
package ru.midavel.ui.widget.section.items

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.estimate.table.TableDialogSectionItem
import ru.midavel.estimate.table.editable
import ru.midavel.format.AmountFormatter
import ru.midavel.mapping.inflateView
import ru.midavel.ui.pricing.fields.WorkSubsectionData
import ru.midavel.util2.setVisible

class TableDialogSectionAddSubcontractorItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TableDialogSectionItemView(context, attrs, defStyle) {

    init {
        // Inflates the layout, attaches it to this view, and then fills the @BindView fields
        // below, which cannot be used until this has run.
        ButterKnife.bind(this, inflateView(R.layout.view_table_dialog_section_item_subcontractor, true))
    }

    @BindView(R.id.subcontractor_name)
    lateinit var subcontractorNameView: TextView

    @BindView(R.id.subcontractor_name_container)
    lateinit var subcontractorNameContainer: ViewGroup

    @BindView(R.id.appointment_button)
    lateinit var subcontractorAppointmentButton: Button

    @BindView(R.id.edit_button)
    lateinit var editButton: ImageView

    override fun bindItem(item: TableDialogSectionItem, data: Any?) {
        // Any other data, including null, hides the whole row and stops binding there.
        val subsectionData = data as? WorkSubsectionData ?: run {
            setVisible(false)
            return
        }
        setVisible(true)

        // Example: an editable item with value "  " shows the button. A non-editable item with the
        // same blank value takes the name path and shows a dash.
        if (item.value.isBlank() && item.editable) {
            showAppointmentButton()
        } else {
            showSubcontractorName(item.editable, item.value, subsectionData)
        }
    }

    fun setOnEditClickListener(action: () -> Unit) {
        editButton.setOnClickListener(EditClickListener(action))
        subcontractorAppointmentButton.setOnClickListener(AppointmentClickListener(action))
    }

    private fun showAppointmentButton() {
        subcontractorAppointmentButton.setVisible(true)
        subcontractorNameContainer.setVisible(false)
    }

    private fun showSubcontractorName(
        editable: Boolean,
        value: String,
        subsection: WorkSubsectionData
    ) {
        subcontractorNameContainer.setVisible(true)
        subcontractorAppointmentButton.setVisible(false)

        // Only the first subcontractor flagged isCurrentlySelected supplies the color. If none is
        // flagged, the dash replaces the name even when a value is set.
        val currentSubcontractor = subsection.subcontractors.firstOrNull {
            it.isCurrentlySelected
        }
        subcontractorNameView.text = if (value.isNotBlank() && currentSubcontractor != null) {
            buildColoredName(value, currentSubcontractor.hexColor)
        } else {
            // en dash placeholder when no subcontractor is shown
            "\u2013"
        }
        // Only editable items show the edit icon; an editable item with a blank value never
        // reaches this path.
        editButton.setVisible(editable)
    }

    private fun buildColoredName(value: String, hexColor: String) = SpannableString(value).apply {
        val color = AmountFormatter.parseColorOrDefault(hexColor, Color.BLACK)
        val colorSpan = ForegroundColorSpan(color)
        // The span runs from 0 to length, so the whole name takes the color.
        setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private class EditClickListener(private val action: () -> Unit) : View.OnClickListener {

        override fun onClick(v: View?) = action()
    }

    private class AppointmentClickListener(private val action: () -> Unit) : View.OnClickListener {

        override fun onClick(v: View?) = action()
    }
}
