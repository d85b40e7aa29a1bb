package ru.midavel.estimate.table

val DEFAULT_TAG = "no_tag"

fun TableDialogSection.findItemByTag(tag: String): TableDialogSectionItem? {
    return sectionItems.findItemByTag(tag)
}

fun List<TableDialogSectionItem>.findItemByTag(tag: String): TableDialogSectionItem? {
    // First exact tag match wins; null when none matches.
    return find { it.tag == tag }
}

/**
 * The same lookup called with the section as an argument.
 */
@JvmName("findSectionItemByTag")
fun findItemByTag(section: TableDialogSection, tag: String): TableDialogSectionItem? = section.findItemByTag(tag)

@JvmName("findListItemByTag")
fun findItemByTag(items: List<TableDialogSectionItem>, tag: String): TableDialogSectionItem? = items.findItemByTag(tag)

/**
 * The tag an item gets when none is given.
 */
fun getDefaultTag(): String = DEFAULT_TAG

/**
 * Sets the item's value, as the prototype cloners write it.
 */
fun TableDialogSectionItem.setValue(value: String) {
    this.value = value
}
