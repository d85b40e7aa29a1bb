package ru.midavel.dashboard.model.company

//is an instance for checking permissions for the application user
//to perform manipulations with project and equipment restrictions
class Restrictions(val canCreateProject: ProjectRights, val canWorkWithEquipment: EquipmentRights) {
    /** Project creation rights, as the dashboard reads them. */
    val first: ProjectRights
        get() = canCreateProject

    /** Equipment rights, as the dashboard reads them. */
    val second: EquipmentRights
        get() = canWorkWithEquipment
}
