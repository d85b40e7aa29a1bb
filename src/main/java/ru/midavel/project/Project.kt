/*
 * Project record holding owner, employees, estimates and location restrictions, plus a shared
 * EMPTY instance.
 */
package ru.midavel.project

import ru.midavel.dashboard.model.TimeStamp
import ru.midavel.data.User
import ru.midavel.estimate.EstimateInfo

data class Project constructor(
        val id: Long,
        val name: String?,
        val owner: User?,
        val company: TimeStamp?,
        val address: String,
        val mainPhoto: String?,
        val sortOrder: Int,
        val employees: List<User>,
        var estimateInfoList: MutableList<EstimateInfo>,
        val hasUnreadMessages: Boolean,
        val restrictions: ProjectLocation
) {



    companion object {

        /**
         * EMPTY has id -1, blank name and address, and all six ProjectLocation flags false. It is
         * a single shared object, and estimateInfoList is a var MutableList, so any change to it
         * reaches every holder of EMPTY.
         */
        val EMPTY = Project(-1, "", null, null, "", null, 0, emptyList(), mutableListOf(), false,
                ProjectLocation(false, false, false, false, false, false))
    }
}
