/*
 * Shows a searchable grid of projects and lets the user open one, create one, reload the list or
 * go back. The lateinit view fields must be set before onPostViewInflate runs, because it reads
 * them to attach the search watcher, grid layout manager, adapter, reload spinner and click
 * handlers; onDestroyView detaches the adapter, watcher and animator again. Typed text goes
 * through searchWatcher to presenter.search, and the presenter answers through the FiltersView
 * callbacks: showFilters swaps the grid and the empty stub, setFilterVisible spins the reload
 * button, setFiltersEnabled shows or hides the create button, and clearFilters shows a snackbar.
 * Navigation pushes new controllers onto the router.
 */
package ru.midavel.controller.project_list

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.company.projects.CompanyProjectsPresenter
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.project.ProjectCreationController
import ru.midavel.controller.project.ProjectDetailsController
import ru.midavel.controller.project.ProjectSummary
import ru.midavel.core.AppComponent
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.getInt
import ru.midavel.mapping.showShortSnack
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.list.project_list.ProjectListAdapter
import ru.midavel.ui.list.project_list.ProjectViewHolder
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.presentation.projects.FiltersView

class ProjectListController(bundle: Bundle? = null) : BaseController(bundle), FiltersView {

    companion object {
        fun newInstance() = ProjectListController()
    }

    /**
     * Must be assigned before injectComponent runs, since that method passes it to the component.
     */
    lateinit var presenter: CompanyProjectsPresenter

    /**
     * Created in onPostViewInflate and set back to null by cancelReloadAnimation, so callers reach
     * it only through safe calls.
     */
    private var reloadAnimator: ObjectAnimator? = null

    /**
     * Created once per controller, so it outlives each view; the first lambda opens a project's
     * details, the second opens the creation screen.
     */
    private val projectAdapter = ProjectListAdapter(
        { id, name -> openDashboard(id, name) },
        { openCreateProjectScreen() }
    )

    private val searchWatcher = TextChangeWatcher {
        // Changes the clear button only when its visibility disagrees with the text, e.g. typing
        // the first character shows it and deleting the last one hides it.
        if ((it.isEmpty() && clearSearchButton.visibility == View.VISIBLE) ||
            (it.isNotEmpty() && clearSearchButton.visibility != View.VISIBLE)
        ) {
            clearSearchButton.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
        // The query is trimmed, so "  abc " searches "abc" and whitespace-only text searches an
        // empty string.
        presenter.search(it.trim())
    }

    lateinit var toolbar: View

    lateinit var backButton: ImageView

    lateinit var searchBackground: View

    lateinit var searchView: TextView

    lateinit var clearSearchButton: View

    lateinit var reloadButton: View

    lateinit var createProjectButton: View

    lateinit var recyclerView: RecyclerView

    lateinit var stub: TextView

    override fun createView(layoutInflater: LayoutInflater, container: ViewGroup): View =
        layoutInflater.inflate(R.layout.controller_project_list, container, false)

    override fun onDestroyView(view: View) {
        // The adapter and watcher live as long as the controller, so they are detached here to
        // drop their links to the destroyed views.
        recyclerView.adapter = null
        searchView.removeTextChangedListener(searchWatcher)
        cancelReloadAnimation()
        super.onDestroyView(view)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // A push that removes this view ends after the view (and its bound fields) is gone.
        if (view == null) return KeyboardUtils.hideKeyboard(activity)
        // Entering resets the query each time the screen comes into view; leaving drops focus so
        // the keyboard does not stay open over the next screen.
        if (changeType.isEnter) {
            searchView.text = ""
        } else {
            searchView.clearFocus()
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    override fun showFilters(projects: List<AdapterItem>) {
        projectAdapter.setItems(projects)

        // An empty list hides the grid and shows the stub in its place.
        recyclerView.visibility = if (projects.isNotEmpty()) View.VISIBLE else View.GONE
        stub.visibility = if (projects.isNotEmpty()) View.GONE else View.VISIBLE
    }

    override fun setFiltersEnabled(enabled: Boolean) {
        createProjectButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Pads the toolbar and the bottom views so they are not drawn under the system bars.
     */
    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
        stub.addSystemBottomPadding()
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)
        searchBackground.background?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(view.context, R.color.black_A54))
        }
        val searchIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_search)
            ?.apply { DrawableCompat.setTint(this, ContextCompat.getColor(view.context, R.color.gray_90)) }
        searchView.isEnabled = true
        searchView.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
        searchView.addTextChangedListener(searchWatcher)
        clearSearchButton.setOnClickListener { searchView.text = "" }

        recyclerView.addItemDecoration(ProjectSpacingDecoration(view))
        // The column count comes from a resource, so it can differ between configurations.
        val columnNumber = view.context.getInt(R.integer.project_list_columns)
        recyclerView.layoutManager = GridLayoutManager(view.context, columnNumber)
        recyclerView.adapter = projectAdapter
        // Turns from the current angle to 360 degrees less, one full counter-clockwise turn per
        // second, repeating until ended or cancelled.
        reloadAnimator = ObjectAnimator.ofFloat(
            reloadButton,
            "rotation",
            reloadButton.rotation,
            reloadButton.rotation - 360
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
        }
        reloadButton.setOnRippleClickListener {
            // Clears the query before asking the presenter to reload the company.
            searchView.text = ""
            presenter.reloadCompany()
        }
        backButton.setOnRippleClickListener {
            router.popController(this)
        }
        createProjectButton.setOnRippleClickListener {
            openCreateProjectScreen()
        }

        val drawable = ContextCompat.getDrawable(view.context, R.drawable.ic_0_data_empty)
            ?.apply { DrawableCompat.setTint(this, ContextCompat.getColor(view.context, R.color.gray_D0)) }
        stub.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    override fun setFilterVisible(visible: Boolean) {
        // Starts only when not already running, so repeated calls do not restart the spin; end()
        // jumps to the final angle, which looks the same as the starting angle.
        if (visible && reloadAnimator?.isRunning == false) reloadAnimator?.start()
        if (!visible) reloadAnimator?.end()
    }

    override fun clearFilters() {
        // When resources is null the method returns without showing the snackbar.
        showShortSnack(resources?.getString(R.string.zero_data_common) ?: return)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // Injection into the presenter happens after the base controller's own injection.
        controllerComponent.inject(presenter)
    }

    /**
     * Wraps the id and name in a ProjectSummary and pushes the details screen with a slide
     * animation.
     */
    private fun openDashboard(projectId: Long, projectName: String) {
        val transaction = RouterTransaction.with(ProjectDetailsController.create(
            ProjectSummary(projectId, projectName)
        ))
        transaction.slideAnimation(true)
        router.pushController(transaction)
    }

    private fun openCreateProjectScreen() {
        val transaction = RouterTransaction.with(ProjectCreationController.create())
        transaction.editTransition(true)
        router.pushController(transaction)
    }

    private fun cancelReloadAnimation() {
        // Does nothing when no animator exists; nulling it at the end makes a second call return
        // at once.
        with(reloadAnimator ?: return) {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
            reloadAnimator = null
        }
    }

    // Adds spacing around every item except project cards
    private class ProjectSpacingDecoration(view: View) : RecyclerView.ItemDecoration() {

        /**
         * 4dp is converted to pixels once through dipToPix and truncated by toInt.
         */
        private val spacing = view.context.dipToPix(4f).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The base call sets the offsets to zero, so project cards keep no spacing.
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildViewHolder(view) !is ProjectViewHolder) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
    }
}
