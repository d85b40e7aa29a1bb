/*
 * Binds a single "unit" text field in a row to the section's "unit" item. When the section has
 * editable items, the constructor finds the field, sets text input with sentence capitalisation,
 * adds a 5-character limit and fills the field from the section. Otherwise the field stays null,
 * the state methods do nothing, and payload gives an empty name. isSelectable refills the field
 * each time it is called and always returns false.
 */
package ru.midavel.ui.pricing.fields

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.findItemByTag
import ru.midavel.ui.checklist.SectionItemFinder

class UnitDelegate(private val container: ViewGroup, private val workSection: TableDialogSection
) : SectionItemFinder() {

    /**
     * Null when the section has no editable items.
     */
    private var unitEdit: EditText? = null

    init {
        if (workSection.hasEditableItems()) {
            unitEdit = findValue(container, "unit") as EditText?
                ?: throw IllegalStateException("edit text with tag unit unit not found")
            unitEdit!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Copies the existing filters and appends the length limit, so earlier filters stay in
            // force.
            val filters = unitEdit!!.filters.toMutableList()
            filters.add(InputFilter.LengthFilter(5))
            unitEdit!!.filters = filters.toTypedArray()
            fillUnitFromSection()
        }
    }

    private fun fillUnitFromSection() {
        unitEdit?.let { e ->
            e.setText(findItemByTag(workSection.sectionItems, "unit")?.value)
        }
    }

    override fun release() {}

    override fun restoreState(bundle: Bundle?) {
        val e = unitEdit
        if (e != null && bundle != null) {
            bundle.getBundle("unit_delegate_state")?.let { b ->
                e.setText(b.getString("unit", null))
            }
        }
    }

    override fun saveState(rowToSave: Bundle) {
        unitEdit?.let { e ->
            val b = Bundle()
            b.putString("unit", e.text.toString())
            rowToSave.putBundle("unit_delegate_state", b)
        }
    }

    /**
     * Never null; with no field the payload is UnitDelegateData("").
     */
    override val payload: Any get() {
        val u = unitEdit?.text?.toString() ?: ""
        return UnitDelegateData(u)
    }

    override fun isSelectable(): Boolean {
        fillUnitFromSection()
        return false
    }
}
