package ru.midavel.ui.estimate.widgets

import c.e.a.Controller
import c.e.a.Router
import c.e.a.RouterTransaction
import ru.midavel.controller.estimate.widget.ErrorWidgetController
import ru.midavel.ui.estimate.pager.widgets.base.BaseWidgetsAdapter

/**
 * A single page holding the error widget. position is ignored because getCount is 1.
 */
class ErrorPagerAdapter(host: Controller) : BaseWidgetsAdapter(host) {

    override fun configureRouter(router: Router, position: Int) {
        if (router.j()) return

        val transaction = RouterTransaction.with(ErrorWidgetController.create())
        router.a(transaction)
    }

    override fun getCount() = 1
}
