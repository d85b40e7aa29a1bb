/*
 * Pager with a single page that shows an error widget. The position argument is ignored, and a
 * router that already holds a controller keeps it.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.widget.ErrorWidgetController
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class ErrorPagerAdapter(host: Controller) : BaseWidgetsAdapter(host) {

    override fun configureRouter(router: Router, position: Int) {
        if (router.hasRootController()) return

        val transaction = RouterTransaction.with(ErrorWidgetController.create())
        router.pushController(transaction)
    }

    /**
     * With one page, the pager only asks for position 0.
     */
    override fun getCount() = 1
}
