package ru.midavel.dashboard.model.company

// abstractly sets what is a dir in the company context
// is implemented with the usage of the sealed class and subclasses
sealed class Directory(id: Int, val title: String) {
    /**
     * id goes to the constructor but is not stored; only title stays readable.
     */
    class GlobalDirectory(id: Int, title: String, val colorInt: Int) : Directory(id, title)

    class CompanyDirectory(id: Int, title: String) : Directory(id, title)

}
