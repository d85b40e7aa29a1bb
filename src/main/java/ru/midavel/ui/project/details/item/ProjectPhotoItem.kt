/*
 * Wraps a project photo as a list entry whose item id is the photo's own id.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.project.ProjectPhoto
import ru.midavel.ui.adapter.AdapterItem

data class ProjectPhotoItem(
        val photo: ProjectPhoto
): AdapterItem() {

    override fun getItemId() = photo.id

    override fun getViewType() = R.layout.item_project_details_photo

    companion object
}
