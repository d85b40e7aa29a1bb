/*
 * Account editing screen that shows the user's name, e-mail and avatar, and starts the name,
 * password and photo flows. Name and password changes push other controllers, one as a dialog and
 * one with the edit transition. A photo is picked through an external image picker, and its result
 * returns through onActivityResult to the presenter's uploadPhoto. The AvatarView callbacks then
 * report progress, success or failure as a dialog, snackbar or toast.
 */
package ru.midavel.controller.profile

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.data.User
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.di.profile.EditProfilePresenter
import ru.midavel.mapping.showShortToast
import ru.midavel.mapping.showSnack
import ru.midavel.presenter.profile.AvatarView
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui.helpers.editTransition
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util.image.ProfileImageLoader

class ProfileEditController : BaseController(), AvatarView {

    @BindView(R.id.profile_logo)
    lateinit var profileLogo: ImageView
    @BindView(R.id.profile_name_text)
    lateinit var nameText: TextView
    @BindView(R.id.email_text_view)
    lateinit var emailText: TextView
    @BindView(R.id.change_name_button)
    lateinit var nameEditButton: View
    @BindView(R.id.change_password_button)
    lateinit var changePasswordButton: View
    @BindView(R.id.change_photo_button)
    lateinit var changePhotoButton: View
    @BindView(R.id.toolbar)
    lateinit var toolbar: View
    @BindView(R.id.toolbar_back)
    lateinit var toolbarBack: ImageView
    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    @Inject
    lateinit var profileEditPresenter: EditProfilePresenter

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.setText(R.string.account)
        setupClickListeners()
    }

    /**
     * Hides the soft keyboard first, then removes this controller from the router.
     */
    private fun popWithPermissionCheck() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    private fun setupClickListeners() {
        // Both the toolbar back arrow and each action button are wired here once per inflation.
        toolbarBack.setOnClickListener { popWithPermissionCheck() }
        nameEditButton.setOnClickListener { openChangeNameScreen() }
        changePasswordButton.setOnClickListener { openChangePasswordScreen() }
        changePhotoButton.setOnClickListener { openPhotoPicker() }
    }

    private fun openPhotoPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // 2244 is the request code checked in onActivityResult
        startActivityForResult(intent, 2244)
    }

    private fun openChangePasswordScreen() {
        router.pushController(RouterTransaction.with(ChangePasswordController()).apply { editTransition(true) })
    }

    private fun openChangeNameScreen() {
        // The name change opens as a dialog, not as a full screen.
        router.pushController(RouterTransaction.with(ChangeNameDialogController()).apply { dialogTransition() })
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // This runs after super.injectComponent, so the presenter field must be assigned by then.
        controllerComponent.inject(profileEditPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_profile_edit, container, false)
    }

    /**
     * The e-mail is shown only here; the profile screen's e-mail view is not filled from the user
     * object.
     */
    override fun showUserData(user: User) {
        nameText.text = user.getDisplayName()
        emailText.text = user.email
        ProfileImageLoader.loadProfileImage(profileLogo, user.imageUrl)
    }

    override fun showProgress(z: Boolean) {
        // The flag is passed through as is, with no extra argument.
        ProgressDialogController.show(this, router, z)
    }

    override fun showPasswordChangeSnack() {
        // If the view is detached, the safe call skips the snackbar without an error.
        view?.showSnack(R.string.password_successfully_changed)
    }

    override fun showAvatarChangeError() {
        showShortToast(R.string.error_photo_change)
    }

    override fun showAvatarChangeMessage() {
        showShortToast(R.string.photo_successfully_change)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results from other request codes, a cancelled pick, or a missing intent are all ignored.
        if (requestCode == 2244 && resultCode == Activity.RESULT_OK && intent != null) {
            val uri = intent.data
            if (uri != null) {
                profileEditPresenter.uploadPhoto(uri)
            } else {
                // An OK result with no data URI is only logged, and no upload is started.
                timber.log.Timber.e("Uri is null")
            }
        }
    }

    companion object {
        /**
         * Plain factory; it takes no arguments and sets no state.
         */
        fun newInstance(): ProfileEditController {
            return ProfileEditController()
        }
    }
}
