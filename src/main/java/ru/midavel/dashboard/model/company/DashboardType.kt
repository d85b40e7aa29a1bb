package ru.midavel.dashboard.model.company

/**
 * Dashboard types, each identified by its label.
 */
enum class DashboardType(val label: String) {
    MANAGER(label = "manager"),
    SUBCONTRACTOR(label = "subcontractor"),
    CUSTOMER(label = "customer");

    // looks up a dashboard type by its label; null when none matches
    companion object {
        fun fromValue(typeName: String): DashboardType? {
            val values = values()
            for (type in values) {
                // Matching is exact and case-sensitive, so "Manager" or " manager" yields null.
                if (type.label == typeName) return type
            }
            return null
        }
    }
}
