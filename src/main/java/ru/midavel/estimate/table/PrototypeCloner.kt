/*
 * Copies a section prototype into a new section; the subclasses shown here call this first, then
 * reset tagged item values.
 */
package ru.midavel.estimate.table

abstract class PrototypeCloner {
    open fun clonePrototype(prototype: TableDialogSection): TableDialogSection {
        if (prototype.hasSubSections()) {
            error("Items with subsection cannot be cloned.")
        }
        val clonedItems = prototype.sectionItems.map { it.copy() }
        // Clears id and links back through prototypeId; payload and subsections are dropped.
        return prototype.copy(
            sectionItems = clonedItems,
            id = null,
            delegateFactories = prototype.delegateFactories.toMutableList(),
            subSections = null,
            payload = null,
            prototypeId = prototype.id,
        )
    }
}
