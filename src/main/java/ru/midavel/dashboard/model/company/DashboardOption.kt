package ru.midavel.dashboard.model.company

//is a container for dashboard options to pass it to view layer
// pairs a dashboard type with its title
class DashboardOption(val type: DashboardType, val title: String)
