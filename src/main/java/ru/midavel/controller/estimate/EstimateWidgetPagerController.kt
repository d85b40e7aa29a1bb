/*
 * Hosts a ViewPager of estimate widgets whose adapter is built by the toolbar config's widget
 * factory from the roles and status passed to showTemplates. The presenter is injected in showWork
 * and is told about every page selection. Root and pager heights come from the same config. Both
 * showAttachment and onViewBound try to apply them, and the isInitialized guards leave the work to
 * whichever of the two runs last. The adapter is kept in a field, so a recreated pager gets the
 * same instance back.
 */
package ru.midavel.controller.estimate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import ru.midavel.R
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.mapping.setVisibility
import ru.midavel.presenter.estimate3.RolesAndStatusPresenter
import ru.midavel.ui.estimate.factory.EstimateBaseController as EstimateWidgetAdapter
import ru.midavel.presenter2.TemplateView

class EstimateWidgetPagerController() : EstimateBaseController(), TemplateView {

    lateinit var root: LinearLayout

    lateinit var pager: ViewPager

    lateinit var pagerIndicator: PageIndicatorView

    lateinit var presenter: RolesAndStatusPresenter

    /**
     * Built once and then reused. It outlives view destruction, unlike the pager's own reference
     * to it.
     */
    private var adapter: EstimateWidgetAdapter? = null
    private lateinit var estimateScreenConfig: EstimateToolbarConfig
    private var needsInitialPage: Boolean = true

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_estimate_widget_pager, container, false)
    }

    private fun applyRootHeight() {
        if (!::estimateScreenConfig.isInitialized) return // showAttachment applies it when it comes
        val params = root.layoutParams
        params.height = estimateScreenConfig.totalHeight
        root.requestLayout()
    }

    private fun applyPagerHeight() {
        if (!::estimateScreenConfig.isInitialized) return
        val params = pager.layoutParams
        params.height = estimateScreenConfig.widgetsHeight
        pager.requestLayout()
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        estimateComponent.inject(presenter)
        if (needsInitialPage) presenter.selectIndex(0)
    }

    override fun onDestroyView(view: View) {
        // On a configuration change the adapter is left attached. The new pager starts without an
        // adapter, and showTemplates hands it the cached one.
        if (activity != null && !activity!!.isChangingConfigurations)
            pager.adapter = null

        pagerIndicator.setViewPager(null)

        super.onDestroyView(view)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.selectIndex(position)
            }
        })
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        applyRootHeight()
        applyPagerHeight()
    }

    //region TemplateView
    override fun showTemplates(roles: List<Role>, estimateStatus: EstimateStatus) {
        if (adapter == null) {
            // Reads estimateScreenConfig, so showAttachment must have run before this.
            adapter = estimateScreenConfig.widget?.create(this, roles, estimateStatus)
        }

        if (pager.adapter == null) {
            pager.adapter = adapter
            pagerIndicator.setViewPager(pager)
        }

        // The indicator shows only when there are two or more pages; a single page hides it.
        pagerIndicator.setVisibility(adapter!!.count > 1)
    }

    override fun showAttachment(config: EstimateToolbarConfig) {
        this.estimateScreenConfig = config
        applyRootHeight()
        applyPagerHeight()
    }
    //endregion

    companion object {
        val tag = "estimate_widget_pager"
    }
}
