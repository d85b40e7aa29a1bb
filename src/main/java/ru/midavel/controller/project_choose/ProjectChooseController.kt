/*
 * Shows a searchable two-column grid of projects and reports the chosen project, or a request for
 * a new one, to the target controller. Arguments from newInstance set the toolbar title and tell
 * the presenter whether an add-project entry is allowed. Typed text is trimmed and passed to the
 * presenter's search, which answers through showOrders. That call replaces the adapter's items and
 * switches between the grid and the empty stub. View setup happens in onPostViewInflate, and the
 * adapter is detached again in onDestroyView.
 */
package ru.midavel.controller.project_choose

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.AppComponent
import ru.midavel.mapping.dipToPix
import ru.midavel.projects.search.ProjectSearchPresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.ui.list.project_list.ProjectListAdapter
import ru.midavel.ui.list.project_list.ProjectViewHolder
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.presentation.projectlist.OrdersView

class ProjectChooseController(bundle: Bundle? = null) : BaseController(bundle), OrdersView {

    /**
     * Callbacks the target controller must implement; if it does not, clicks on projects or the
     * add entry are silently dropped by the safe casts below.
     */
    interface ProjectChooseListener {
        fun onProjectSelected(projectId: Long, projectName: String)
        fun onNewProjectRequested()
    }

    companion object {
        /**
         * Packs the bundle that toolbarTitleRes and providePresenter read back; canAddProject
         * defaults to false.
         */
        fun newInstance(toolbarTitleRes: Int, canAddProject: Boolean = false) =
                ProjectChooseController(bundleOf(
                        RES_ID_TOOLBAR_TITLE to toolbarTitleRes,
                        BOOLEAN_PROJECT_ADD to canAddProject
                ))


        private const val RES_ID_TOOLBAR_TITLE = "ProjectChooseController.toolbar_title_key"
        private const val BOOLEAN_PROJECT_ADD = "ProjectChooseController.project_add_button_key"

    }

    /**
     * The adapter belongs to the controller, not the view, so it outlives each view and is
     * detached in onDestroyView.
     */
    private val adapter = ProjectListAdapter(
            onProjectClickListener = ::onProjectClicked,
            onProjectAddClickListener = ::onNewProjectClickListener
    )
    private val toolbarTitleRes = args.getInt(RES_ID_TOOLBAR_TITLE)


    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_title) lateinit var toolbarTitle: TextView

    @BindView(R.id.searchEditText) lateinit var searchEditText: EditText
    @BindView(R.id.cancel_button) lateinit var searchCancelButton: View
    @BindView(R.id.search_background) lateinit var searchBackground: View

    @BindView(R.id.no_data_stub) lateinit var noDataStub: TextView

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    @InjectPresenter lateinit var presenter: ProjectSearchPresenter

    /**
     * Builds the presenter with the add-project flag from the arguments; a missing key reads as
     * false.
     */
    @ProvidePresenter
    fun providePresenter() = ProjectSearchPresenter(args.getBoolean(BOOLEAN_PROJECT_ADD))

    /** The name the presenter binder calls. */
    fun createPresenter() = providePresenter()

    /**
     * Unsetting the adapter first stops the retained adapter from keeping a reference to the
     * RecyclerView that is being destroyed.
     */
    override fun onDestroyView(view: View) {
        recyclerView.adapter = null
        super.onDestroyView(view)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_project_or_estimate_choose, container, false)

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
        noDataStub.addSystemBottomPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        val context = v.context

        setupSearch(context)

        toolbar.setNavigationOnClickListener {
            router.popController(this)
        }
        toolbarTitle.setText(toolbarTitleRes)
        DrawableCompat.setTint(searchBackground.background, ContextCompat.getColor(v.context, R.color.black_A54))

        recyclerView.adapter = adapter
        // Two columns, and SingleSpanSizeLookup gives every position one span, so each item,
        // whatever its type, fills one of the two columns.
        recyclerView.layoutManager = GridLayoutManager(
                v.context,
                2)
                .apply {
                    spanSizeLookup = SingleSpanSizeLookup()
                }

        recyclerView.addItemDecoration(ProjectSpacingDecoration(v))

        val emptyProjectsIcon = ContextCompat.getDrawable(v.context, R.drawable.ic_0_data_empty)
        emptyProjectsIcon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(v.context, R.color.gray_90)) }

        noDataStub.setCompoundDrawablesWithIntrinsicBounds(
                null,
                emptyProjectsIcon,
                null,
                null)
    }

    private fun setupSearch(context: Context) {
        val searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search)
        searchIcon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.gray_90)) }
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)

        searchEditText.isEnabled = true

        searchCancelButton.setOnRippleClickListener {
            searchEditText.setText("")
        }

        // Each text change updates the clear button and starts a new search. Whitespace-only input
        // counts as empty, so "  " hides the button and searches for "".
        searchEditText.addTextChangedListener(TextChangeWatcher { text ->
            searchCancelButton.visibility = if (text.trim().isNotEmpty()) View.VISIBLE else View.GONE
            presenter.search(text.trim().toString())
        })
    }

    /**
     * Forwards only if the target implements ProjectChooseListener; nothing here closes this
     * screen, which is left to the listener.
     */
    private fun onProjectClicked(projectId: Long, projectName: String) {
        (targetController as? ProjectChooseListener)?.onProjectSelected(projectId, projectName)
    }

    private fun onNewProjectClickListener() {
        (targetController as? ProjectChooseListener)?.onNewProjectRequested()
    }

    /**
     * An empty result, for example a search with no match, hides the grid and shows the stub; any
     * item reverses that.
     */
    override fun showOrders(projects: List<AdapterItem>) {
        adapter.setItems(projects)
        recyclerView.visibility = if (projects.isEmpty()) View.GONE else View.VISIBLE
        noDataStub.visibility = if (projects.isEmpty()) View.VISIBLE else View.GONE
    }

    private class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        // On any exit transition the keyboard is hidden so it does not stay open after this screen
        // leaves.
        if (changeType.isEnter.not()) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    private class ProjectSpacingDecoration(view: View) : RecyclerView.ItemDecoration() {
        private val spacing = view.context.dipToPix(4f).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val holder = parent.getChildViewHolder(view)
            // Only items that are not ProjectViewHolder get 4dp on every side; project cells keep
            // the zero offsets set by the super call.
            if (holder !is ProjectViewHolder) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
    }

}
