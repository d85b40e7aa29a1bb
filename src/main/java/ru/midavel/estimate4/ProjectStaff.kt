/*
 * Extends EstimateInfo with the people on an estimate, foremen, managers and employees, plus
 * header values, all mutable and mapped by Gson.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.UserDto
import ru.midavel.estimate.table4.EstimateInfo
import ru.midavel.estimate.table4.EstimateValue

/**
 *  Кадровый лист к смете
 */
class ProjectStaff(
    id: Long,
    name: String,
    status: String,
    foremans: List<UserDto>,
    managers: List<UserDto>,
    employees: List<UserDto>,
    headerValues: List<EstimateValue>
) : EstimateInfo(id, name, status) {

    /**
     * Прорабы проекта
     */
    @SerializedName("foremans")
    var foremans: List<UserDto>

    @SerializedName("managers")
    var managers: List<UserDto>

    @SerializedName("employees")
    var employees: List<UserDto>

    @SerializedName("values")
    var headerValues: List<EstimateValue>

    init {
        this.foremans = foremans
        this.managers = managers
        this.employees = employees
        this.headerValues = headerValues
    }

    /**
     * Instances are equal when foremans, managers and headerValues match, even if employees or the
     * inherited id, name and status differ; the runtime classes must be identical, so a subclass
     * instance never equals a ProjectStaff.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ProjectStaff
        return if (foremans != that.foremans) false else if (managers != that.managers) false else headerValues == that.headerValues
    }

    /**
     * Folds the same three lists with multiplier 31, in the order equals checks them, so equal
     * objects hash alike; employees is left out, matching equals.
     */
    override fun hashCode(): Int {
        var result = foremans.hashCode()
        result = 31 * result + managers.hashCode()
        result = 31 * result + headerValues.hashCode()
        return result
    }
}
