/*
 * Shows an update banner built from UpdateInfo, passed to the controller as a parcelable
 * UpdateBanner in its arguments. Once the view is inflated, the close button and title are shown
 * or hidden, and the store button opens the app's store page. On destroy, the banner reports its
 * mandatory flag to the parent controller, which must implement BannerActionListener.
 */
package ru.midavel.controller

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.data.UpdateInfo
import ru.midavel.ui2.UpdateBanner
import ru.midavel.util2.setVisible

class UpdateBannerInfoController(bundle: Bundle? = null) : BaseController(bundle) {
    /**
     * Set in onPostViewInflate and read again in onBeforeDestroy.
     */
    private lateinit var updateBannerInfo: UpdateBanner

    @BindView(R.id.title)
    lateinit var titleView: TextView

    @BindView(R.id.message)
    lateinit var messageView: TextView

    @BindView(R.id.close_button)
    lateinit var closeButton: View

    @BindView(R.id.google_play_button)
    lateinit var googlePlayButton: View

    /**
     * Relies on onPostViewInflate having set updateBannerInfo. It throws when the parent
     * controller is missing or does not implement BannerActionListener.
     */
    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        (parentController as? BannerActionListener)?.setCloseButtonHidden(updateBannerInfo.mandatory)
                ?: throw IllegalStateException("Parent controller doesn't implement required interface")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_update_banner, container, false)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // Throws if the bundle has no UpdateBanner under UPDATE_BANNER_ARGUMENT, which happens
        // when the controller is built without create.
        updateBannerInfo = args.getParcelable<UpdateBanner>(UPDATE_BANNER_ARGUMENT) ?: throw IllegalStateException("There is no UpdateBannerInfo in args")

        // A mandatory banner cannot be closed. INVISIBLE hides the button but keeps its layout
        // space, while the optional case pops the banner itself.
        if (!updateBannerInfo.mandatory) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener { router.popCurrentController() }
        } else {
            closeButton.visibility = View.INVISIBLE
        }

        // An empty title hides the title view instead of showing a blank line.
        if (updateBannerInfo.title.isNotEmpty()) {
            titleView.setVisible(true)
            titleView.text = updateBannerInfo.title
        } else {
            titleView.setVisible(false)
        }

        messageView.text = updateBannerInfo.message

        // First tries the store app's URI scheme. If no activity handles it, it falls back to the
        // store's web page.
        googlePlayButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.midavel")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.midavel")))
            }
        }
    }

    interface BannerActionListener {
        fun setCloseButtonHidden(flag: Boolean)
    }

    companion object FACTORY {
        /**
         * Converts UpdateInfo into the parcelable UpdateBanner so it survives in the controller's
         * argument bundle.
         */
        fun create(updateBannerInfo: UpdateInfo): Controller {
            val args = Bundle()
            args.putParcelable(UPDATE_BANNER_ARGUMENT, UpdateBanner.fromUpdateInfo(updateBannerInfo))
            return UpdateBannerInfoController(args)
        }

        private const val UPDATE_BANNER_ARGUMENT = "ru.midavel.update_banner_info"

        /** The tag the banner is pushed under, so at most one is shown. */
        const val TAG = "UpdateBannerInfoController"
    }
}
