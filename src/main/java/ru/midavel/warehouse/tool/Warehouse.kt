package ru.midavel.warehouse.tool

/**
 * A warehouse of the company's tools. One attached to a project is that project's own warehouse:
 * it is shown with the home icon and is not renamed from the list.
 */
data class Warehouse(
        val id: Int,
        val title: String,
        val isAttachedToProject: Boolean
) {
    val name: String get() = title

    val isHome: Boolean get() = isAttachedToProject

    val isDefault: Boolean get() = isAttachedToProject

    /** Read where a warehouse is copied under a new title. */
    val count: Boolean get() = isAttachedToProject
}
