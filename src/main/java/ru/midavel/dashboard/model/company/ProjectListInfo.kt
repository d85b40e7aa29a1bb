package ru.midavel.dashboard.model.company

//describes the state of the company project list
sealed class ProjectListInfo {
    class SinglePage(val page: Int) : ProjectListInfo()

    class PageRange(val from: Int, val to: Int) : ProjectListInfo()

    /**
     * A single shared instance, so match it with is or ==.
     */
    object EmptyProjectList : ProjectListInfo()
}
