package ru.midavel.dashboard.model.company

// creates a preview for company directories and global company directories
sealed class DirectoriesPreview {
    /**
     * Sealed, so a when over a preview needs only these two branches.
     */
    class GlobalDirectories(val directories: List<Directory.GlobalDirectory>) : DirectoriesPreview()
    class CompanyDirectories(val directories: List<Directory.CompanyDirectory>) : DirectoriesPreview()
}
