package ru.midavel.controller.base

import com.arellomobile.mvp.MvpView

/**
 * Base of the screens' view interfaces: what a presenter derived from [DestroyAwareController]
 * drives. It adds nothing to [MvpView]; each screen's interface declares its own calls.
 */
interface BaseView : MvpView
