package ru.midavel.dashboard.model.company

//a company entry with its id and title
class CompanyItem(
    val companyId: Int,
    val title: String
)
