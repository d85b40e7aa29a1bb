/*
 * Hosts the two debug pages in a pager. Each page gets its own router, which is filled on demand
 * with either the server settings controller or the log list controller.
 */
package ru.midavel.controller.debug

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter

class DebugPagerAdapter(host: Controller) : RouterPagerAdapter(host) {

    override fun getCount(): Int = 2

    override fun configureRouter(router: Router, position: Int) {
        // A page's controller is pushed only while router.hasRootController() is false.
        if (!router.hasRootController()) {
            // Position 0 is the server settings page and position 1 is the log list. No other
            // position is requested, because getCount returns 2.
            when (position) {
                0 -> router.setRoot(RouterTransaction.with(DebugServerController.create()))

                1 -> router.setRoot(RouterTransaction.with(LogListController.create()))
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> "Настройки"
        1 -> "Логи"
        else -> "Нипанятна"
    }
}
