/*
 * Shows a read-only screen about the subscription under a toolbar whose title comes from a string
 * resource. Its check button is hidden. The back button pops this controller from its router. The
 * toolbar gets top padding for the system bar once the view is created.
 */
package ru.midavel.controller.iab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setVisible

class AboutSubscriptionController @JvmOverloads constructor(
        bundle: Bundle? = null
) : BaseController(bundle) {

    @BindView(R.id.toolbarCheckBtn)
    lateinit var toolbarCheckBtn: ImageView
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_about_subscription, container, false)
    }

    @OnClick(R.id.btnBackClick)
    fun closeController() {
        router.popController(this)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        toolbarTitle.text = v.context.getString(R.string.iab_about_subscription)
        // No action is bound to the check button on this screen, so it is hidden.
        toolbarCheckBtn.setVisible(false)
    }
}
