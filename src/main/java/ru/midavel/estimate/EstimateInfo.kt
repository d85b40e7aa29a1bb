/*
 * Data-class snapshot of one estimate: mutable identity, name, status, order and roles, plus
 * read-only totals, subcontractor, step, edit and currency data.
 */
package ru.midavel.estimate

import java.math.BigDecimal
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.estimate.role.Role

data class EstimateInfo(
        var id: Long,
        var name: String?,
        var status: EstimateStatus,
        var sortOrder: Int,
        var roles: List<Role>,
        val sum: BigDecimal?,
        val hasUnreadMessages: Boolean,

        val subcontractors: List<ContactWithId>,
        val currentSubcontractorId: Long?,
        val stepIds: List<Long>,
        val isInEditMode: Boolean,
        val currencySign: String) {

        /**
         * lastId starts at 0 and defaultId at -1; both are private, and nothing in this class
         * assigns them.
         */
        companion object {
                private var lastId: Long = 0
                private var defaultId = -1L

                fun getLastId(): Long = lastId
                fun getDefaultId(): Long = defaultId
        }
}
