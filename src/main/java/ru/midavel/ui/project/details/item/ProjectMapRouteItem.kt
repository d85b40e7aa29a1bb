/*
 * Holds a latitude and longitude pair as one project-details list entry drawn with the route
 * layout.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectMapRouteItem(
        val latitude: Double,
        val longitude: Double
): AdapterItem() {

    override fun getViewType() = R.layout.item_project_details_route

    companion object
}
