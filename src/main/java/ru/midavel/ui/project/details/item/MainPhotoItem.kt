/*
 * Carries the project's main photo into the list; the grid decoration places its layout in the
 * first column.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.project.ProjectMainPhoto
import ru.midavel.ui.adapter.AdapterItem

class MainPhotoItem(
    val projectMainPhoto: ProjectMainPhoto
) : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_main_photo
}
