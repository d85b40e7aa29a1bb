package ru.midavel.estimate.table3

import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionItemType
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogSection as Section
import ru.midavel.estimate.table.TableDialogSectionItem as Item
import ru.midavel.ui.pricing.fields.WorkSectionSubcontractorsData as SubcontractorData
import ru.midavel.ui.pricing.fields.WorkSubsectionData as SubsectionData

// The dialog models built under the argument names the presenters of this package use. Each maps
// its names onto the model's own: key and fieldId are the tag, inputType and itemType the type,
// editable is isEditable, and a disabled item is shown gray.

private fun item(
    title: String,
    value: String,
    isEditable: Boolean,
    tag: String?,
    type: SectionItemType,
    isGray: Boolean = false
): Item = if (tag == null) {
    Item(title, value, isEditable, type = type, isGray = isGray)
} else {
    Item(title, value, isEditable, tag, type, isGray)
}

/** A read-only item; a disabled one is shown gray. */
internal fun TableDialogSectionItem(
    title: String,
    value: String,
    key: String,
    type: SectionItemType,
    isDisabled: Boolean
): Item = item(title, value, false, key, type, isGray = isDisabled)

/** A read-only item. */
internal fun TableDialogSectionItem(
    title: String,
    value: String,
    key: String,
    inputType: SectionItemType
): Item = item(title, value, false, key, inputType)

/** An item that may be editable; without a tag it gets the default one. */
internal fun TableDialogSectionItem(
    title: String,
    value: String,
    editable: Boolean,
    tag: String?,
    type: SectionItemType
): Item = item(title, value, editable, tag, type)

/** An item identified by its field id; without one it gets the default tag. Called with names. */
internal fun TableDialogSectionItem(
    title: String,
    value: String,
    itemType: SectionItemType,
    isEditable: Boolean = false,
    fieldId: String? = null
): Item = item(title, value, isEditable, fieldId, itemType)

/** A section paging through subsections, with the adapter factory that shows them. */
internal fun TableDialogSection(
    name: SectionName,
    background: SectionBackground,
    sectionItems: List<Item>,
    subsections: List<Section>?,
    subsectionsDefaultSelectedIndex: Int = 0,
    dynamicName: Boolean = false,
    adapterFactory: Any?
): Section = Section(
    name, background, sectionItems,
    subSections = subsections,
    subsectionsDefaultSelectedIndex = subsectionsDefaultSelectedIndex,
    dynamicName = dynamicName,
    subsectionsAdapterFactory = adapterFactory
)

/** A section paging through subsections; see the function above. */
internal fun TableDialogSection(
    name: SectionName,
    background: SectionBackground,
    sectionItems: List<Item>,
    subSections: List<Section>?,
    isDynamicName: Boolean,
    subsectionsAdapterFactory: Any?
): Section = TableDialogSection(
    name, background, sectionItems,
    subsections = subSections,
    dynamicName = isDynamicName,
    adapterFactory = subsectionsAdapterFactory
)

/** A section with its delegate factories; the section gets its own mutable copy of the list. */
internal fun TableDialogSection(
    name: SectionName,
    background: SectionBackground,
    sectionItems: List<Item>,
    delegateFactories: List<DelegateFactory>
): Section = Section(name, background, sectionItems, delegateFactories = delegateFactories.toMutableList())

/**
 * One subcontractor to choose from in a work subsection. A disabled entry is the one assigned to
 * the current user; a selected one is the subsection's current choice.
 */
internal fun WorkSectionSubcontractorsData(
    subcontractorName: String,
    hexColor: String,
    id: Long,
    isDisabled: Boolean,
    isSelected: Boolean
): SubcontractorData = SubcontractorData(
    name = subcontractorName,
    hexColor = hexColor,
    subcontractorId = id,
    isAssignedToUser = isDisabled,
    isCurrentlySelected = isSelected
)

/**
 * The data of one work subsection. Only a new (unsaved) subsection can be removed, so
 * canRemoveSubsection is its isNew; the budget title is its amount text. Its one caller
 * (WorkEstimateSubcontractorsPresenter) hands the selected row's id under [workId] and the work
 * record's id under [rowId]: they go out as the data's position (rowId, which the dialog and the
 * save match with the selected row, and createWork posts to) and its work (workId, which
 * updateWork addresses).
 */
internal fun WorkSubsectionData(
    workId: Long,
    rowId: Long,
    unitTitle: String,
    canRemoveSubsection: Boolean,
    subsectionBudgetTitle: String,
    estimateId: Long,
    isWorkCancelled: Boolean,
    subcontractors: List<SubcontractorData>
): SubsectionData = SubsectionData(
    rowId = workId,
    workId = rowId,
    units = unitTitle,
    isNew = canRemoveSubsection,
    amount = subsectionBudgetTitle,
    estimatedId = estimateId,
    isCanceled = isWorkCancelled,
    subcontractors = subcontractors
)
