package ru.midavel.dashboard.model.company

//is a special instance for checking authorizations for handling equipment
class EquipmentRights(
    val first: Boolean,
    val second: Boolean
)
