/*
 * Builds a section's form inside a container. It clears the container, places the items left to
 * right in horizontal rows of columnsCount equal-weight cells, and binds each one to its model and
 * the section's data. Editable regular inputs report focus changes to callback; price and amount
 * inputs go through the calculator keyboard. Once a row is laid out, its input titles share one
 * line count. Last, the section's delegate factories create delegates, which are stored as the
 * container's tag and given savedState.
 */
package ru.midavel.ui.checklist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import ru.midavel.R
import ru.midavel.estimate.table.DelegateList
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.mapping.moveSelectionToEnd
import ru.midavel.ui.widget.section.SectionItemFactory
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView

object SectionRenderer {

    /**
     * columnsCount must be positive, because the column is index % columnsCount; with a null
     * callback, focus changes only move the cursor.
     */
    fun renderSection(container: ViewGroup, columnsCount: Int, section: TableDialogSection, savedState: Bundle? = null, callback: ((Boolean, Int) -> Unit)?) {
        val context = container.context

        val resources = context.resources
        val spaceBetweenRows = resources.getDimensionPixelOffset(R.dimen.table_dialog_section_space_between_rows)
        val itemMargin = resources.getDimensionPixelOffset(R.dimen.table_dialog_section_item_margin)
        val spacing = resources.getDimensionPixelOffset(R.dimen.table_dialog_section_spacing)

        val sectionItems = section.sectionItems

        // Clearing first means getChildAt(childCount - 1) below is the row built in this call.
        container.removeAllViews()

        sectionItems.withIndex().forEach { (index, model) ->
            val column = index % columnsCount
            // With 3 columns, index 4 gives column 1, the middle cell of the second row; column 0
            // starts a new row.
            if (column == 0) {
                val row = LinearLayout(context)
                row.orientation = LinearLayout.HORIZONTAL
                row.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                container.addView(row)
                // Only rows after the first get the spaceBetweenRows top margin; reassigning the
                // params applies the change.
                if (index != 0) {
                    val layoutParams = row.layoutParams
                    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = spaceBetweenRows
                    row.layoutParams = layoutParams
                }
            }
            val row = container.getChildAt(container.childCount - 1) as LinearLayout
            // With weightSum 1 and each cell weighted 1/columnsCount, a short last row keeps
            // normal-width cells and leaves the rest empty.
            row.weightSum = 1f

            val adapted = model
            val type = adapted.type
            val item = SectionItemFactory.createItemView(context, adapted.isEditable, type)
            item.tag = adapted.tag
            item.bindItem(model, section.data)

            // The cast assumes the factory returns TableDialogSectionRegularInputItemView for
            // editable regular inputs; any other view would throw ClassCastException.
            if (adapted.isEditable && model.type == SectionItemType.REGULAR_INPUT) {
                val editableItem = item as TableDialogSectionRegularInputItemView

                // Reports the focus state with view.hashCode() as an identifier, then on gaining
                // focus moves the cursor to the end if the value is an EditText.
                val onFocusListener = { view: View, hasFocus: Boolean ->
                    callback?.invoke(hasFocus, view.hashCode())
                    if (hasFocus) {
                        (editableItem.value as? EditText)?.also {
                            it.moveSelectionToEnd()
                        }
                    }
                    Unit
                }

                // price and amount values get the calculator keyboard with negatives disallowed
                // and the same focus handler; other inputs get it through FocusChangeForwarder.
                if (model.tag == "price" || model.tag == "amount") {
                    CalculatorKeyboard.bindTextView(editableItem.value, negativeAllowed = false, onFocusChanged = onFocusListener)
                } else {
                    editableItem.value.onFocusChangeListener = FocusChangeForwarder(onFocusListener)
                }
            }

            // Outer cells get itemMargin at the container edge, and inner gaps get spacing. With
            // one column, column 0 takes the first branch, so its end margin is spacing rather
            // than itemMargin.
            with(LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f / columnsCount)) {
                if (column == 0) {
                    marginStart = itemMargin
                    marginEnd = spacing
                } else if (column == columnsCount - 1) {
                    marginStart = 0
                    marginEnd = itemMargin
                } else {
                    marginStart = 0
                    marginEnd = spacing
                }
                // A final item that does not reach the last column gets a doubled end margin: with
                // 3 columns and 5 items, item 4 sits in column 1 and gets spacing * 2.
                if (index == sectionItems.size - 1 && column != columnsCount - 1) {
                    marginEnd = spacing * 2
                }
                item.layoutParams = this
            }

            row.addView(item)

            // Each item adds its own listener to the row. Each listener removes itself after the
            // first pass in which the row has a nonzero size, when title line counts are
            // available.
            row.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    if (row.measuredWidth > 0 && row.measuredHeight > 0) {
                        row.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Give all input titles in the row the same number of lines
                        val inputViews = row.children.filter { it is TableDialogSectionRegularInputItemView }.map { it as TableDialogSectionRegularInputItemView }.toList()
                        // Uses the largest line count among the input titles, or 1 when the row has no
                        // inputs.
                        inputViews.map { it.title.lineCount }.maxOrNull().let {
                            val lines = it ?: 1
                            inputViews.forEach { item -> item.title.setLines(lines) }
                        }
                    }
                }
            })
        }

        // Delegates are created only after every item view exists; restoreState receives
        // savedState even when it is null.
        if (section.hasDelegateFactories()) {
            val delegates = section.delegateFactories.map {
                it.createDelegate(container, section)
            }
            container.tag = DelegateList(delegates)
            delegates.forEach {
                it.restoreState(savedState)
            }
        }
    }
}
