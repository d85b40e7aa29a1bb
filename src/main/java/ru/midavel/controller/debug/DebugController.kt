/*
 * Debug menu screen. It inflates its layout, pads the toolbar for the system top inset and sets
 * the title. It then fills a pager from DebugPagerAdapter and links the tab strip to that pager.
 * onCloseButtonClick removes the screen from its router.
 */
package ru.midavel.controller.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.ui.widget.TabLayout
import ru.midavel.util2.addSystemTopPadding

class DebugController : BaseController() {

  lateinit var toolbar: View

  lateinit var toolbarTitle: TextView

  lateinit var pager: ViewPager

  lateinit var tabs: TabLayout

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_debug, container, false)
  }

  override fun onPostViewCreate(view: View) {
    toolbar.addSystemTopPadding()
  }

  override fun onPostViewInflate(v: View) {
    super.onPostViewInflate(v)

    toolbarTitle.setText(R.string.debug_menu)
    // The pager gets its adapter before the tabs are tied to it.
    pager.adapter = DebugPagerAdapter(this)
    tabs.setupWithViewPager(pager)
  }

  fun onCloseButtonClick() {
    router.popController(this)
  }

  companion object {

    fun create() = DebugController()
  }
}
