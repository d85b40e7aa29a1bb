/*
 * Runs a name-editing dialog: a single-line field with labels from resources, a confirm button
 * enabled only while the text passes the validator, and cancel paths from the negative button and
 * the background. The trimmed text goes to the ProfileNameEditScreen presenter, which answers
 * through the NameChangeView methods to show progress, set or clear the field's error, or close.
 * The keyboard is shown when the view is bound and hidden on close and before the view is
 * destroyed.
 */
package ru.midavel.controller.profile;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import ru.midavel.R;
import ru.midavel.controller.ProgressDialogController;
import ru.midavel.controller.base.BaseController;
import ru.midavel.core.AppComponent;
import ru.midavel.di.profile.ProfileNameEditScreen;
import ru.midavel.presenter.profile.NameChangeView;
import ru.midavel.util.predicate.KeyboardUtils;
import ru.midavel.util.predicate.NotEmptyPredicate;
import ru.midavel.util.predicate.Predicate;
import ru.midavel.util2.ViewExtensionsKt;

public class ChangeNameDialogController extends BaseController implements NameChangeView {

    ProfileNameEditScreen presenter;

    TextView title;
    TextView message;
    EditText edit;
    Button negative;
    Button positive;
    LinearLayout dialogContent;

    private final Predicate<String> validator = new NotEmptyPredicate();

    @Override
    protected void injectComponent(AppComponent appComponent) {
        super.injectComponent(appComponent);
        // The component injects into the presenter object passed here, not into this controller.
        appComponent.inject(this.presenter);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_edit_light, container, false);
    }

    @Override
    public void close() {
        KeyboardUtils.hideKeyboard(getActivity());
        getRouter().popController(this);
    }

    @Override
    public void showProgress(boolean inProgress, boolean blockUi) {
        // Delegates to the shared progress helper with this controller and its router; both flags
        // pass through unchanged.
        ProgressDialogController.Companion.showProgress(this, getRouter(), inProgress, blockUi);
    }

    @Override
    public void showNameChangingError() {
        edit.setError(edit.getContext().getString(R.string.error_change_name));
    }

    @Override
    public void hideError() {
        edit.setError(null);
    }

    @Override
    public void showErrorMessage(String error) {
        edit.setError(error);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        title.setText(R.string.changing_name);
        message.setText(R.string.enter_your_name_visible_for_everyone);
        negative.setText(R.string.cancel);
        positive.setText(R.string.ready);
        edit.setSingleLine();
        edit.setHint(R.string.name);
        // Text input with sentence capitalisation, so the keyboard starts the name with a capital
        // letter.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        edit.requestFocus();
        // the positive button is enabled only while the entered name passes validation
        untilDestroyView.add(RxTextView.textChanges(edit).map(CharSequence::toString).map(validator::test).subscribe(positive::setEnabled));
        // Called after requestFocus so the soft keyboard opens for the field that now has focus.
        KeyboardUtils.showKeyboard(edit);
    }

    @Override
    protected void onPostViewCreate(View view) {
        ViewExtensionsKt.animateYOnBottomInset(dialogContent, dialogContent);
    }

    @Override
    protected void onPreViewDestroy(View view) {
        // Hidden here as well as in close, so leaving the dialog by any other route also dismisses
        // the keyboard.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onPreViewDestroy(view);
    }

    public void onNegativeClick() {
        presenter.cancel();
    }

    public void onPositiveClick() {
        // trim drops surrounding spaces, so an input of "  Ann " is sent to saveName as "Ann".
        presenter.saveName(edit.getText().toString().trim());
    }

    public void onBackgroundClick() {
        presenter.cancel();
    }
}
