/*
 * Drives a password-change screen with three inputs: current, new and confirmation. Pressing the
 * check button clears earlier errors, validates each field, checks that new and confirmation
 * match, and only then sends the current and new values to the ProfileEditScreen presenter. The
 * presenter answers through PasswordChangeView: progress on the overlay, errors on the current or
 * new password layouts, a toast message, or close. System bar insets are applied to the toolbar
 * and scroll view after the view is created.
 */
package ru.midavel.controller.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;
import ru.midavel.controller.ProgressDialogController;
import ru.midavel.controller.base.BaseController;
import ru.midavel.core.AppComponent;
import ru.midavel.di.profile.ProfileEditScreen;
import ru.midavel.presenter.profile.PasswordChangeView;
import ru.midavel.util.predicate.KeyboardUtils;
import ru.midavel.util.predicate.NotEmptyPredicate;
import ru.midavel.util.predicate.Predicate;
import ru.midavel.util2.ViewExtensionsKt;

public class ChangePasswordController extends BaseController implements PasswordChangeView {

    ProfileEditScreen presenter;

    View toolbarContainer;
    ImageView toolbarClose;
    TextView toolbarTitle;
    View scrollView;
    TextInputLayout currentPasswordLayout;
    EditText currentPasswordEdit;
    EditText newPasswordEdit;
    TextInputLayout newPasswordLayout;
    EditText passwordConfirmationEdit;
    TextInputLayout passwordConfirmationLayout;
    FrameLayout overlay;

    /**
     * Applied to each of the three inputs on submit; nothing here enables or disables the check
     * button.
     */
    private final Predicate<String> validator = new NotEmptyPredicate();

    @Override
    protected void injectComponent(AppComponent appComponent) {
        super.injectComponent(appComponent);
        appComponent.inject(this.presenter);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_change_password, container, false);
    }

    @Override
    public void close() {
        KeyboardUtils.hideKeyboard(getActivity());
        getRouter().popController(this);
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Progress is shown on this layout's own overlay view instead of going through the router.
        ProgressDialogController.Companion.showProgressOnOverlay(this, overlay, inProgress);
    }

    @Override
    public void showCurrentPasswordError(String error) {
        currentPasswordLayout.setError(error);
    }

    @Override
    public void showNewPasswordError(String error) {
        newPasswordLayout.setError(error);
    }

    public void onCheckClick() {
        validateAndSubmit();
    }

    private void clearErrors() {
        currentPasswordLayout.setError(null);
        newPasswordLayout.setError(null);
        passwordConfirmationLayout.setError(null);
    }

    private void validateAndSubmit() {
        // Errors from a previous attempt are removed first, so only problems found in this pass
        // stay visible.
        clearErrors();
        String curPwd = currentPasswordEdit.getText().toString();
        String newPwd = newPasswordEdit.getText().toString();
        String newPwdConf = passwordConfirmationEdit.getText().toString();
        boolean error = false;
        String inputErrorText = null;
        String errorNotMatch = null;
        // With no activity attached both texts stay null, and the setError calls below then pass
        // null.
        if (getActivity() != null) {
            inputErrorText = getActivity().getString(R.string.error_check_input);
            errorNotMatch = getActivity().getString(R.string.error_password_do_not_match);
        }
        // The three checks run without early exit, so every rejected field is flagged at once; an
        // empty current field and an empty confirmation both get the input error from one tap.
        if (!validator.test(curPwd)) {
            currentPasswordLayout.setError(inputErrorText);
            error = true;
        }
        if (!validator.test(newPwd)) {
            newPasswordLayout.setError(inputErrorText);
            error = true;
        }
        if (!validator.test(newPwdConf)) {
            passwordConfirmationLayout.setError(inputErrorText);
            error = true;
        }
        // Matching is compared only after all three fields pass the validator: with "a" and "b" as
        // new and confirmation, both layouts show the mismatch text and nothing is sent; with "a"
        // twice, saveProfile receives the current password and "a".
        if (!error) {
            if (!newPwd.equals(newPwdConf)) {
                newPasswordLayout.setError(errorNotMatch);
                passwordConfirmationLayout.setError(errorNotMatch);
            } else {
                // The confirmation value is not passed on; once it equals the new password it has
                // no further use.
                presenter.saveProfile(curPwd, newPwd);
            }
        }
    }

    public void onCloseClick() {
        presenter.closeScreen();
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        toolbarTitle.setText(R.string.changing_password);
        currentPasswordEdit.requestFocus();
        KeyboardUtils.showKeyboard(currentPasswordEdit);
    }

    @Override
    protected void onPostViewCreate(View view) {
        ViewExtensionsKt.addSystemTopPadding(toolbarContainer, toolbarContainer, false);
        ViewExtensionsKt.addSystemBottomPadding(scrollView, scrollView, false);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
