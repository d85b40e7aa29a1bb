package ru.midavel.dashboard.model.company

//is an instance for checking permissions for the application user
//to perform manipulations with project and equipment restrictions
class Restrictions(val canCreateProject: ProjectRights, val canWorkWithEquipment: EquipmentRights)
