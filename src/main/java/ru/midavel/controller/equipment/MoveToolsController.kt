/*
 * A Conductor screen that lists preview items for a tool and lets the user pick one to move
 * equipment. A Moxy presenter is built from the ToolKey in the args bundle, so the screen must be
 * made through create. After inflation the toolbar, search box, empty-state icon and adapter are
 * wired up. Each search edit sends a trimmed query to the presenter, which then drives the view
 * through setFlags, showSegments, setChecked, showLabel and showCount. showCount hands the count
 * to the target controller and closes the screen.
 */
package ru.midavel.controller.equipment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogController.ButtonListener
import ru.midavel.controller.AlertDialogController.ButtonType
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.equipment.move.MoveEquipmentPresenter
import ru.midavel.items.view.FilterView as MoveEquipmentView
import ru.midavel.mapping.dipToPix
import ru.midavel.tool.status.ToolKey
import ru.midavel.ui.equipment.preview.PreviewItem
import ru.midavel.ui.equipment.preview.PreviewAdapter as WarehousePreviewAdapter
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener

class MoveToolsController(
    bundle: Bundle? = null
) : BaseController(bundle),
    MoveEquipmentView,
    ButtonListener {

    @InjectPresenter
    lateinit var presenter: MoveEquipmentPresenter

    /**
     * Moxy calls this to build the presenter; without a ToolKey under MOVE_ACTION_KEY, which
     * create always stores, the !! throws NullPointerException.
     */
    @ProvidePresenter
    fun getMoveAction(): MoveEquipmentPresenter {
        val toolKey = args.getParcelable<ToolKey>(MOVE_ACTION_KEY)!!
        return MoveEquipmentPresenter(toolKey)
    }

    @BindView(R.id.search_input) lateinit var searchEditText: TextView
    @BindView(R.id.cancel_search) lateinit var cancelSearch: View
    @BindView(R.id.search_container) lateinit var searchContainer: View
    @BindView(R.id.search_background) lateinit var searchBackground: View
    @BindView(R.id.list) lateinit var recyclerView: RecyclerView
    @BindView(R.id.zero_data_stub) lateinit var noDataStub: View
    @BindView(R.id.zero_data_stub_text) lateinit var noDataStubTextView: TextView
    @BindView(R.id.back_button) lateinit var toolbarBackButton: View
    @BindView(R.id.title) lateinit var toolbarTitleView: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: View

    /**
     * In compact mode the search container is shown, otherwise it is hidden.
     */
    override fun setCompact(isCompact: Boolean) {
        searchContainer.isVisible = isCompact
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is built with a plain constructor, so its dependencies are filled in here
        // from the component.
        controllerComponent.inject(presenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_move_tools, container, false)

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Any change other than entering, such as this screen being popped, closes the soft
        // keyboard so it does not stay over the next screen.
        if (!changeType.isEnter) {
            KeyboardUtils.closeKeyboard(activity)
        }
    }

    override fun setFlags(isNoData: Boolean, isNothingFound: Boolean) {
        noDataStub.isVisible = isNoData
        // The stub text is set only when the stub is shown: for example isNoData true with
        // isNothingFound true shows the nothing-found text, and isNoData true alone shows the
        // no-destination message.
        if (isNoData) {
            noDataStubTextView.setText(
                if (isNothingFound) R.string.zero_data_nothing_found
                else R.string.warehouse_move_tools_no_destination_message
            )
        }
    }

    override fun setChecked(isChecked: Boolean) =
        ProgressDialogController.show(this@MoveToolsController, isChecked)

    override fun showLabel(message: String) {
        // Shows the message in a dialog with an error title and a single OK button; request code 0
        // is what onButtonClicked later receives.
        AlertDialogController.show(
            this@MoveToolsController, router = router, config = AlertDialogController.DialogConfig(
                requestCode = 0,
                titleRes = R.string.error_title,
                message = message,
                positiveRes = R.string.ok
            )
        )
    }

    override fun showSegments(items: List<PreviewItem>) {
        // An empty list shows the stub and hides the list, and a non-empty list does the reverse,
        // overriding what setFlags set. The cast needs the adapter installed by setupRecyclerView.
        noDataStub.isVisible = items.isEmpty()
        recyclerView.isVisible = items.isNotEmpty()
        val adapter = recyclerView.adapter as WarehousePreviewAdapter
        adapter.submitList(items)
    }

    override fun onPostViewCreate(view: View) {
        // The toolbar gets top padding, and both the list and the stub get bottom padding, because
        // either of them can reach the bottom of the screen.
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
        noDataStub.addSystemBottomPadding()
    }

    /**
     * Any button on any dialog only dismisses the dialog with that request code; no other action
     * follows.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: ButtonType) =
        AlertDialogController.dismiss(router, requestCode)

    /**
     * The count reaches the target only if it implements ItemSelectionListener; the screen is
     * popped in every case.
     */
    override fun showCount(count: Int) {
        (targetController as? ItemSelectionListener)?.onSelected(count)
        router.popController(this@MoveToolsController)
    }

    private fun setupToolbarTitle(context: Context) {
        toolbarTitleView.text = context.getString(R.string.warehouse_move_tools_title)
        toolbarBackButton.setOnRippleClickListener { router.popController(this) }
    }

    private fun bindNoDataIcon(context: Context) {
        // mutate gives this drawable its own state, so the gray tint does not recolor other uses
        // of the same resource; if the drawable is missing, the top icon is set to null.
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_0_data_empty)?.mutate()
            ?.also { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.gray_D0)) }
        noDataStubTextView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }

    private fun setupSearch(context: Context) {
        searchEditText.isEnabled = true
        // The search field's background is tinted with black_54.
        DrawableCompat.setTint(
            searchBackground.background,
            ContextCompat.getColor(context, R.color.black_54)
        )
        // RxBinding's textChanges also emits the current text on subscribe, so the presenter gets
        // an initial query at once. The subscription is tied to untilDestroyView so it ends with
        // the view. For example, input of two spaces trims to "", which hides the clear button and
        // sends an empty query.
        RxTextView.textChanges(searchEditText)
            .doOnNext { text ->
                val query = text.toString().trim()
                // Only touch the clear button when its visibility actually has to change
                if ((cancelSearch.visibility == View.VISIBLE) != query.isNotEmpty()) {
                    cancelSearch.isVisible = query.isNotEmpty()
                }
                presenter.setQuery(query)
            }
            .subscribe()
            .addTo(untilDestroyView)
        // Clearing the text fires textChanges again, which hides this button and sends an empty
        // query to the presenter.
        cancelSearch.setOnRippleClickListener {
            searchEditText.text = ""
        }
    }

    private fun setupRecyclerView(context: Context) {
        // Each tapped item is passed straight to presenter.moveEquipment.
        recyclerView.adapter = WarehousePreviewAdapter {
            presenter.moveEquipment(it)
        }
        recyclerView.addItemDecoration(SpacingDecoration(context))
    }

    override fun onPostViewInflate(view: View) {
        // setupRecyclerView must run before the presenter calls showSegments, because that method
        // casts the adapter set there.
        setupToolbarTitle(view.context)
        setupSearch(view.context)
        bindNoDataIcon(view.context)
        setupRecyclerView(view.context)
    }

    /**
     * Puts 4dp of spacing above and below every item, so neighbouring items end up 8dp apart.
     */
    internal class SpacingDecoration(
        context: Context
    ) : RecyclerView.ItemDecoration() {
        private val spacing = context.dipToPix(4f).toInt()
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.set(0, spacing, 0, spacing)
        }
    }

    companion object {
        private const val MOVE_ACTION_KEY = "MoveToolsController.move_action_key"
        /**
         * This is how the ToolKey gets into the args that getMoveAction reads.
         */
        fun create(moveAction: ToolKey) = MoveToolsController(bundleOf(MOVE_ACTION_KEY to moveAction))
    }

    /**
     * A target controller implements this to receive the value that showCount passes in.
     */
    interface ItemSelectionListener {
        fun onSelected(position: Int)
    }
}
