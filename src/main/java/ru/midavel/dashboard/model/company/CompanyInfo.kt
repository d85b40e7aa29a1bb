/*
 * Carries the active company's id, title, currency sign, current dashboard type, the dashboard
 * options it can offer and whether the user owns it, with equality, hashing and text form built
 * over all six fields; companyId only reads id back.
 */
package ru.midavel.dashboard.model.company

// passes basic and modified company data to view layer
class CompanyInfo(
    val id: Int,
    val title: String,
    val currencySign: String,
    val activeDashboardType: DashboardType,
    val availableDashboardTypes: List<DashboardOption>,
    val isUserOwner: Boolean
) {
    /** The company id under the name the screens use. */
    val companyId: Int
        get() = id

    //overwriting equal operator instance for comparing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyInfo) return false
        // The option list is compared element by element in order, and DashboardOption has no
        // equals of its own, so options match only when they are the same instances.
        return id == other.id &&
            title == other.title &&
            currencySign == other.currencySign &&
            activeDashboardType == other.activeDashboardType &&
            availableDashboardTypes == other.availableDashboardTypes &&
            isUserOwner == other.isUserOwner
    }
    override fun hashCode(): Int {
        // Starts from id itself, then mixes in each field as 31 * result plus its hash, in the
        // order equals compares them.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + currencySign.hashCode()
        result = 31 * result + activeDashboardType.hashCode()
        result = 31 * result + availableDashboardTypes.hashCode()
        result = 31 * result + (if (isUserOwner) 1 else 0)
        return result
    }
    override fun toString(): String {
        return "CompanyInfo(id=$id, " +
            "title=$title, " +
            "currencySign=$currencySign, " +
            "activeDashboardType=$activeDashboardType, " +
            "availableDashboardTypes=$availableDashboardTypes, " +
            "isUserOwner=$isUserOwner)"
    }
}
