/*
 * Holds mutable display state for one estimate widget, with value equality defined over only five
 * of its fields: status, text, isEnabled, isSelected and error.
 */
package ru.midavel.core.viewmodel.estimate

import ru.midavel.data.User
import ru.midavel.estimate.EstimateStatus
import ru.midavel.data.chat.Message
import ru.midavel.estimate.role.Roles

class EstimateInfoWidgetViewModel {
    var id: Long = -1
    var status = EstimateStatus.UNKNOWN
    var isLoading = false
    var text = ""
    var role = Roles.UNKNOWN
    var items = listOf<User>()
    var secondaryRole = Roles.UNKNOWN
    var secondaryItems = listOf<User>()
    var extraItems = listOf<User>()
    var isEnabled = true
    var isSelected = false
    var error: Throwable? = null
    var isActive = true
    var isExpanded = false
    var estimate: Message? = null
    var isChanged = false
    var isReady = false

    val hasError get() = error != null

    /**
     * Two instances that differ only in fields such as id, items, isLoading or estimate still
     * compare equal, so a change to those fields alone is invisible to any comparison based on
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        (other as? EstimateInfoWidgetViewModel)?.let {
            if (status != it.status) return false
            if (text != it.text) return false
            if (isEnabled != it.isEnabled) return false
            if (isSelected != it.isSelected) return false
            if (error != it.error) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isSelected.hashCode()
        // Uses the same five fields as equals, so equal instances hash equally; a null error
        // contributes 0.
        result = 31 * result + error.hashCode()
        return result
    }
}
