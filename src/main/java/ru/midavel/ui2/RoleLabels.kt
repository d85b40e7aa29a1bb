/*
 * Maps a Role to display-name string resources, singular or plural, by matching the role's name
 * text. Both functions recognise the same six names and fall back to role_unknown for any other
 * name, including a name that differs only in letter case.
 */
package ru.midavel.ui2

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import ru.midavel.R
import ru.midavel.estimate.role.Role

object RoleLabels {

    /**
     * Returns the singular name resource. A role named "purchase_agent" gives
     * R.string.role_purchase_agent, while "Owner" with a capital letter gives role_unknown,
     * because matching is exact.
     */
    @SuppressLint("NonConstantResourceId")
    @StringRes
    fun getRoleStringRes(role: Role): Int = when (role.name) {
        "owner" -> R.string.role_owner
        "manager" -> R.string.role_manager
        "foreman" -> R.string.role_foreman
        "customer" -> R.string.role_customer
        "user" -> R.string.role_user
        "purchase_agent" -> R.string.role_purchase_agent
        else -> R.string.role_unknown
    }

    /**
     * Возвращает строковый ресурс с названием роли во множественном числе.
     *
     * @param role Роль пользователя
     * @return ID строкового ресурса (R.string.role_*)
     */
    @StringRes
    fun getRolePluralRes(role: Role): Int = when (role.name) {
        "owner" -> R.string.role_owners
        "manager" -> R.string.role_managers
        "foreman" -> R.string.role_foremen
        "customer" -> R.string.role_customers
        "user" -> R.string.role_users
        "purchase_agent" -> R.string.role_purchase_agents
        else -> R.string.role_unknown
    }
}
