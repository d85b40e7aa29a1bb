/*
 * A pager adapter for work subsections that can grow at runtime: the add button on a page clones
 * the last section into a fresh entry, scrolls to it and requests focus. Each page's state is
 * exposed as a single WorkSectionDelegate built from its saved bundle. The state is parceled as
 * one SectionState2 per saved position. removeCompleted drops every section flagged isNew,
 * together with the bundle at that section's index.
 */
package ru.midavel.ui.checklist

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.core.util.keyIterator
import ru.midavel.R
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.TodayDateCloner
import ru.midavel.ui.pricing.fields.WorkSectionDelegate
import ru.midavel.ui.pricing.fields.WorkSectionSubcontractorsData
import ru.midavel.ui.pricing.fields.WorkSubsectionData
import ru.midavel.ui.widget.section.items.TableDialogSectionAddWorkSubsectionItemView
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView

class WorkSubsectionPagerAdapter(
    adapterInfo: AdapterInfo,
) : SectionPagerAdapter(adapterInfo) {
    override
    fun createItem(prototype: TableDialogSection): TableDialogSection {
        // The clone keeps the row, work, unit, estimate and subcontractor data but is reset to a
        // new entry with amount "0".
        val item =
            TodayDateCloner.clonePrototype(prototype)

        val data =
            item.data as WorkSubsectionData

        keepSingleSelection(data.subcontractors)

        item.data =
            WorkSubsectionData(
                data.rowId,
                data.workId,
                data.units,
                isNew = true,
                amount = "0",
                estimatedId = data.estimatedId,
                isCanceled = data.isCanceled,
                subcontractors = data.subcontractors,
            )

        return item
    }

    override
    fun loadPageObjects(
        position: Int,
    ) = listOfNotNull(
        WorkSectionDelegate.factory
            .createDelegate(
                savedStates[position],
            ),
    )

    override
    fun removeCompleted() {
        val newSections = mutableListOf<TableDialogSection>()

        items.forEachIndexed { index, item ->
            val data =
                item.data as? WorkSubsectionData
                    ?: return@forEachIndexed

            if (data.isNew) {
                newSections.add(item)
                // Bundles are removed by the index the item had before any removal.
                savedStates.remove(index)
            }
        }

        items.removeAll(newSections)
        notifyDataSetChanged()
    }

    override
    fun saveSections(): Parcelable {
        // Keys come in SparseArray order, which is ascending position.
        val states =
            savedStates.keyIterator()
                .asSequence()
                .map {
                    SectionState2(
                        it,
                        savedStates[it],
                    )
                }.toList()

        return SectionStateList(
            states,
        )
    }

    override
    fun getCount() = items.size

    override
    fun instantiateItem(
        container: ViewGroup,
        position: Int,
    ): Any {
        val layout =
            createPage(container, position)

        container.addView(
            layout,
        )

        // The button is optional; pages with no view tagged addSubsectionId get no listener.
        val btn =
            layout
                .findViewWithTag<TableDialogSectionAddWorkSubsectionItemView>(
                    "addSubsectionId",
                )

        btn?.setOnAddButtonClickListener {
            addSubsectionFromGroup(layout)
        }

        return layout
    }

    private
    fun addSubsectionFromGroup(layout: ViewGroup) {
        // With no items nothing is added, because there is no section to clone.
        val section =
            items.lastOrNull()
                ?: return

        addItem(section)
        notifyDataSetChanged()

        // count - 1 is the index of the appended page; for example, 3 pages after adding gives 2.
        adapterInfo.scrollCallback?.invoke(count - 1)
        // Focus is requested inside the page whose button was pressed, on the view tagged amount.
        focusAmountField(layout)
    }

    private
    fun focusAmountField(layout: ViewGroup) {
        val view =
            layout
                .findViewWithTag<TableDialogSectionRegularInputItemView>(
                    "amount",
                )?.value

        view?.requestFocus()
    }

    override
    fun buildTitle(
        context: Context,
        position: Int,
    ): String {
        // Every title carries the same total of DONE sections; for example, position 0 with two
        // done sections gives the arguments 1 and 2.
        val checked =
            items.filter { item ->
                item.name == SectionName.DONE
            }

        return context.getString(
            R.string.done_with_count,
            position + 1,
            checked.size,
        )
    }

    // Marks as selected only the entries sharing the id of the first assigned one.
    private
    fun keepSingleSelection(
        list: List<WorkSectionSubcontractorsData>,
    ) {
        val self = list.firstOrNull {
            it.isAssignedToUser
        }

        // When no entry is assigned, the selection flags are left untouched.
        self ?: return

        list.forEach {
            it.isCurrentlySelected =
                (it.subcontractorId == self.subcontractorId)
        }
    }

    override
    fun restoreSections(
        parcelable: Parcelable?,
    ) {
        // Null or any other Parcelable type is ignored; restored bundles replace the entries at
        // the same positions.
        val states =
            (parcelable as? SectionStateList)
                ?: return

        states.sectionStates.forEach {
            savedStates.put(
                it.position,
                it.state,
            )
        }
    }
}
