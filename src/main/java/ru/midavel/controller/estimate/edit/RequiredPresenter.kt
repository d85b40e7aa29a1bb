package ru.midavel.controller.estimate.edit

/**
 * The edit screens mark their MVP presenter field with this name; it is the library's
 * InjectPresenter (the field is bound by the screen's generated PresenterBinder).
 */
typealias RequiredPresenter = com.arellomobile.mvp.presenter.InjectPresenter
