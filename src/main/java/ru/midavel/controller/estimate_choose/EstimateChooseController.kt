/*
 * Shows a searchable list for the user to pick an item from, with a toolbar whose title string
 * resource comes from the bundle built by create. Typed text is trimmed and sent to
 * ItemsSearchPresenter, which answers through showCategories; that call updates the adapter list
 * and an empty-state stub. A tapped item's id is handed to the target controller, but only if it
 * implements EstimateClickListener. Views are set up in onPostViewInflate and onPostViewCreate,
 * and the adapter is detached in onDestroyView.
 */
package ru.midavel.controller.estimate_choose

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.AppComponent
import ru.midavel.mapping.dipToPix
import ru.midavel.itemsearch.ItemsSearchPresenter
import ru.midavel.ui.estimatechoose.EstimateChooseAdapter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util.throttle.Throttler
import ru.midavel.items.dispatch.CategoryListView

class EstimateChooseController(bundle: Bundle? = null) : BaseController(bundle), CategoryListView {

    companion object Factory {
        private const val toolbarTitleKey = "EstimateChooseController.toolbar_title_key"
        fun create(toolbarTitle: Int) = EstimateChooseController(bundleOf(toolbarTitleKey to toolbarTitle))
    }

    @BindView(R.id.cancel_search)
    lateinit var cancelSearch: View

    @BindView(R.id.search_background)
    lateinit var searchBackground: View

    @BindView(R.id.search_edit_text)
    lateinit var searchEditText: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.no_data_stub)
    lateinit var noDataStub: TextView

    @InjectPresenter
    lateinit var presenter: ItemsSearchPresenter

    /**
     * Read once, at construction, from the bundle that create builds.
     */
    private val toolbarTitleRes: Int = args.getInt(toolbarTitleKey)

    /**
     * The adapter lives as long as the controller, across view recreation, so it is attached in
     * onPostViewInflate and detached in onDestroyView.
     */
    private val adapter = EstimateChooseAdapter(::onEstimateClickListener)

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_project_or_estimate_choose, container, false)

    override fun onDestroyView(view: View) {
        // Clearing the adapter lets the destroyed RecyclerView let go of the longer-lived adapter
        // before the view is dropped.
        recyclerView.adapter = null
        super.onDestroyView(view)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        // Hides the keyboard only after a transition that leaves this controller has ended.
        if (!changeType.isEnter) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
        noDataStub.addSystemBottomPadding()
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)
        searchEditText.isEnabled = true
        // Cancel visibility uses the raw text, but the search uses the trimmed text. For example,
        // typing "  " shows the cancel button and searches for an empty string.
        searchEditText.addTextChangedListener(TextChangeWatcher {
            cancelSearch.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            presenter.search(it.trim().toString())
        })
        cancelSearch.setOnRippleClickListener {
            // Setting the text fires the watcher above, which hides the cancel button and runs a
            // search with an empty query.
            searchEditText.text = ""
        }
        DrawableCompat.setTint(searchBackground.background, ContextCompat.getColor(view.context, R.color.black_A54))

        // Null if the drawable cannot be loaded, in which case the stub shows no top icon.
        val noDataDrawable = ContextCompat.getDrawable(view.context, R.drawable.ic_0_data_empty)?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(view.context, R.color.gray_90))
        }

        noDataStub.setCompoundDrawablesWithIntrinsicBounds(null, noDataDrawable, null, null)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(Spacing(view))

        toolbar.setNavigationOnClickListener {
            // Back presses go through Throttler before this controller is popped from its router.
            Throttler.runThrottled {
                router.popController(this)
            }
        }

        toolbarTitle.setText(toolbarTitleRes)
    }

    private fun onEstimateClickListener(id: Long) {
        // Taps are ignored when there is no target controller or it does not implement
        // EstimateClickListener.
        val controller = targetController
        if (controller is EstimateClickListener) {
            controller.onEstimateSelected(id)
        }
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun showCategories(categories: List<AdapterItem>) {
        adapter.submitList(categories)
        // The stub shows only for an empty list, such as a search with no matches.
        noDataStub.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
    }

    interface EstimateClickListener {
        fun onEstimateSelected(estimateId: Long)
    }

    class Spacing(view: View) : RecyclerView.ItemDecoration() {
        /**
         * 8 dp is converted to pixels once per decoration, using the density of the given view's
         * context.
         */
        private val spacing = dipToPix(view.getContext(), 8F).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Each item gets the spacing above and below it, so two neighbouring items sit 16 dp
            // apart; no horizontal offset is added.
            outRect.set(0, spacing, 0, spacing)
        }
    }

}
