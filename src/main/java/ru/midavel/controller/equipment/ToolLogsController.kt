/*
 * A Conductor screen that shows a paged log list for one tool, identified by a GUID stored in its
 * args. An EquipmentLogPresenter built from that GUID sends rows back through showRows, which
 * submits them to a LogListAdapter. Tapping photos in a row pushes an image gallery, a retry tap
 * calls presenter.refresh, and scrolling near the end calls presenter.loadMore.
 */
package ru.midavel.controller.equipment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.estimate.chat.ImagesGalleryController
import ru.midavel.core.AppComponent
import ru.midavel.equipment.move.EquipmentLogPresenter
import ru.midavel.items.view.RowsView
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.list.equipment.toolactions.LogListAdapter
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener

class ToolLogsController(
    args: Bundle? = null
) : BaseController(args), RowsView {

    @InjectPresenter
    lateinit var presenter: EquipmentLogPresenter

    @ProvidePresenter
    fun createPresenter(): EquipmentLogPresenter {
        // If the args have no GUID, the presenter gets an empty string instead of failing.
        val guid: String = args.getString(GUID_KEY, "")
        return EquipmentLogPresenter(guid)
    }

    @BindView(R.id.list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.title) lateinit var toolbarTitle: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: View
    @BindView(R.id.back_button) lateinit var backButton: View

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_tool_logs, container, false)

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
    }

    override fun onPostViewInflate(view: View) {
        toolbarTitle.text = view.context.getString(R.string.tool_logs_title)
        backButton.setOnRippleClickListener { router.popController(this) }
        // The photo callback pushes a gallery controller with the edit transition applied; retry
        // is bound straight to the presenter's refresh.
        recyclerView.adapter = LogListAdapter(
            onPhotosClickListener = { photos ->
                val transaction = RouterTransaction.with(ImagesGalleryController.newInstance(photos))
                transaction.editTransition()
                router.pushController(transaction)
            },
            onRetryClickListener = presenter::refresh
        )
        // Each item gets 8dp above and 8dp below, so neighbouring items are 16dp apart.
        recyclerView.addItemDecoration(SpacingDecoration(view.context.dipToPix(8f).toInt()))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast fails unless the list uses a LinearLayoutManager.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                if (lastPosition == RecyclerView.NO_POSITION) return
                // Request the next page once the list is within five items of its end
                val size = (recyclerView.adapter?.itemCount ?: Int.MAX_VALUE) - 5
                if (lastPosition > size) {
                    presenter.loadMore()
                }
            }
        })
    }

    /**
     * If the adapter is missing or of another type, the safe cast silently drops the rows.
     */
    override fun showRows(items: List<AdapterItem>) {
        (recyclerView.adapter as? LogListAdapter)?.submitList(items)
    }

    /**
     * Gives every item the same spacing above and below; outRect.set replaces whatever the super
     * call left in it.
     */
    internal class SpacingDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(0, spacing, 0, spacing)
        }
    }

    companion object {
        private const val GUID_KEY = "ToolLogsController.guid_key"
        /**
         * Stores the GUID under GUID_KEY, which createPresenter reads.
         */
        fun create(toolGuid: String) = ToolLogsController(bundleOf(GUID_KEY to toolGuid))
    }
}
