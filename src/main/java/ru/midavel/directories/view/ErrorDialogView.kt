/*
 * Extends the list dialog view with empty, failure, and shown or hidden progress states.
 */
package ru.midavel.directories.view

interface ErrorDialogView : ListDialogView {

    fun showEmpty()

    fun showFailure(throwable: Throwable)

    fun showProgress()

    fun hideProgress()

}
