/*
 * Profile screen that shows the user's name, avatar and tariff line, and routes button taps to
 * other screens or to the presenter. The CardsView methods are the entry points for data: showCard
 * fills the name and image, showCardDetails picks the tariff text from the view model's state, and
 * setCardsEnabled drives the progress dialog. After inflation, onPostViewInflate sets the title,
 * wires the listeners, then styles the contact icons and links, all of which need the bound views.
 * The presenter is injected after the base injection and is also used for logout.
 */
package ru.midavel.controller.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.core.AppComponent
import ru.midavel.data.User
import ru.midavel.domain.viewmodel.tariff.TariffViewModel
import ru.midavel.di.profile.ProfileMainPresenter
import ru.midavel.mapping.dipToPix
import ru.midavel.presenter.profile.CardsView
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.helpers.text.replaceUrlSpans
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util.image.ProfileImageLoader
import ru.midavel.util2.setOnRippleClickListener

class ProfileController : BaseController(), CardsView {

    @Inject
    lateinit var profilePresenter: ProfileMainPresenter

    @BindView(R.id.profile_logo)
    lateinit var profileLogo: ImageView
    @BindView(R.id.profile_name_text)
    lateinit var nameText: TextView
    @BindView(R.id.phone_text_view)
    lateinit var phoneTextView: TextView
    @BindView(R.id.email_text_view)
    lateinit var emailTextView: TextView
    @BindView(R.id.tariff_info)
    lateinit var tariffInfo: TextView
    @BindView(R.id.profile_edit_button)
    lateinit var profileEditButton: View
    @BindView(R.id.about_app_button)
    lateinit var aboutAppButton: View
    @BindView(R.id.logout_button)
    lateinit var logoutButton: View
    @BindView(R.id.back_button)
    lateinit var backButton: View
    @BindView(R.id.toolbar_root)
    lateinit var toolbarRoot: View
    @BindView(R.id.about_tariff_button)
    lateinit var aboutTariffButton: View
    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    /**
     * Back pops this controller. Edit and about-app push with a slide animation, and the tariff
     * button pushes the billing screen with the edit transition.
     */
    private fun setupClickListeners() {
        backButton.setOnClickListener { router.popController(this) }
        profileEditButton.setOnClickListener {
            router.pushController(RouterTransaction.with(ProfileEditController.newInstance()).apply { slideAnimation(true) })
        }
        aboutAppButton.setOnClickListener {
            router.pushController(RouterTransaction.with(AboutAppController()).apply { slideAnimation(true) })
        }
        aboutTariffButton.setOnClickListener {
            router.pushController(
                RouterTransaction.with(
                    InAppBillingController.create(
                        InAppBillingController.PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN
                    )
                )
                    .apply { editTransition(true) }
            )
        }
        // Logout is the one action that goes to the presenter rather than the router.
        logoutButton.setOnRippleClickListener { profilePresenter.logout() }
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // This runs after super.injectComponent, so profilePresenter must be assigned by the base
        // injection before it is passed here.
        controllerComponent.inject(profilePresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_profile, container, false)
    }

    override fun onPostViewCreate(view: View) {
        toolbarRoot.addSystemTopPadding()
    }

    /**
     * These steps read the bound views, so they run only after super.onPostViewInflate.
     */
    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.setText(R.string.profile)
        setupClickListeners()
        setupIconsAndLinks(v.context)
    }

    override fun setCardsEnabled(enabled: Boolean) {
        // The enabled flag is passed straight through, together with a constant true.
        ProgressDialogController.show(this, router, enabled, true)
    }

    // Tints the contact icons and makes the links in the phone and e-mail texts clickable
    private fun setupIconsAndLinks(context: Context) {
        // toInt truncates the fractional pixel count returned for 12 dp, so both icons share one
        // whole-pixel square size.
        val iconSize = dipToPix(context, 12f).toInt()
        val urlColor = ContextCompat.getColor(context, R.color.blue)

        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource. If the resource is missing, the chain gives null and the phone text gets
        // no left icon.
        val phoneIcon = (ContextCompat.getDrawable(context, R.drawable.ic_phone_24)?.mutate())
            ?.apply { DrawableCompat.setTint(this, urlColor) }
            ?.toBitmap()
            ?.let { Bitmap.createScaledBitmap(it, iconSize, iconSize, true) }
            ?.let { BitmapDrawable(context.resources, it) }
        val emailIcon = (ContextCompat.getDrawable(context, R.drawable.ic_email)?.mutate())
            ?.apply { DrawableCompat.setTint(this, urlColor) }
            ?.toBitmap()
            ?.let { Bitmap.createScaledBitmap(it, iconSize, iconSize, true) }
            ?.let { BitmapDrawable(context.resources, it) }
        // The icon goes on the left, and passing null for the other three sides clears any
        // drawables there.
        phoneTextView.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null)
        emailTextView.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null)
        // The text is wrapped as spannable so its URL spans can be replaced in the urlColor, and
        // it is then set back on the view.
        val phoneText = SpannableString.valueOf(phoneTextView.text)
        phoneText.replaceUrlSpans(urlColor)
        phoneTextView.text = phoneText
        val emailText = SpannableString.valueOf(emailTextView.text)
        emailText.replaceUrlSpans(urlColor)
        emailTextView.text = emailText
        // Without a LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        phoneTextView.movementMethod = LinkMovementMethod()
        emailTextView.movementMethod = LinkMovementMethod()
    }

    override fun showCard(user: User) {
        // Only the name and avatar are filled here; the tariff line comes from showCardDetails.
        nameText.text = user.getDisplayName()
        ProfileImageLoader.loadProfileImage(profileLogo, user.imageUrl)
    }

    override fun showCardDetails(tariffViewModel: TariffViewModel) {
        // Loading and error states show fixed strings, and only the content state reads tariff
        // data.
        when (tariffViewModel) {
            is TariffViewModel.LoadingViewModel -> tariffInfo.setText(R.string.tariff_loading)
            is TariffViewModel.ErrorViewModel -> tariffInfo.setText(R.string.tariff_error)
            is TariffViewModel.ContentViewModel -> {
                val tariff = tariffViewModel.tariff
                val dateText = tariff.getExpirationDate()
                if (dateText != null) {
                    // If the controller has no activity, getString is skipped and the text is set
                    // to null, which a TextView shows as empty.
                    tariffInfo.text = activity?.getString(
                        R.string.tariff_with_date,
                        tariff.name,
                        dateText
                    )
                } else {
                    // With no expiration date, the tariff name is shown alone, without the date
                    // format.
                    tariffInfo.text = tariff.name
                }
            }
        }
    }
}
