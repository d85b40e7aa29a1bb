/*
 * A base for edit screens that wraps each subclass's content in a shared layout with a toolbar, a
 * title, and cancel and save buttons. createView is final: it inflates the shared layout and
 * inserts the subclass view into R.id.content. The title depends on isNew, cancel pops the screen,
 * and save hides the keyboard before calling the subclass's saveGroup.
 */
package ru.midavel.controller.estimate.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.addSystemTopPadding

abstract class EstimateEditController(bundle: Bundle? = null) : EstimateBaseController(bundle) {

    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: View

    final override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        val contentView = inflater.inflate(R.layout.controller_estimate_edit, container, false)
        // The shared layout must contain R.id.content, otherwise the non-null assertion throws.
        val contentContainer = contentView.findViewById<ViewGroup>(R.id.content)!!
        contentContainer.addView(createContentView(inflater, contentContainer))
        return contentView
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup): View

    protected open fun isNew(): Boolean = false

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        if (isNew()) {
            title.setText(R.string.new_row)
        } else {
            title.setText(R.string.editing)
        }
    }

    /**
     * Hides the keyboard before popping this controller from the router, so it does not stay open
     * over the previous screen.
     */
    protected fun close() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    @OnClick(R.id.cancel)
    fun closeDialog() {
        close()
    }

    @OnClick(R.id.save)
    fun saveClick() {
        KeyboardUtils.hideKeyboard(activity)
        saveGroup()
    }

    abstract fun saveGroup()
}
