/*
 * Maps a role string to its Roles constant by exact, case-sensitive match; any other string falls
 * to Roles.UNKNOWN.
 */
package ru.midavel.estimate.role

object RoleResolver {
    fun resolve(role: String): Role {
        return when (role) {
            "owner" -> Roles.OWNER
            "foreman" -> Roles.FOREMAN
            "customer" -> Roles.CUSTOMER
            "manager" -> Roles.MANAGER
            "subcontractor" -> Roles.SUBCONTRACTOR
            "purchase_agent" -> Roles.PURCHASE_AGENT
            "user" -> Roles.USER
            else -> Roles.UNKNOWN
        }
    }
}
