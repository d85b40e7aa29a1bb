/*
 * Registers with Moxy the single presenter field of ChangeNameDialogController: providePresenter
 * builds a new ProfileNameEditScreen and bind writes the supplied presenter into the controller's
 * presenter field. That field is the object the controller's injectComponent hands to the
 * component for injection.
 */
package ru.midavel.controller.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileNameEditScreen;

public class ChangeNamePresenterProvider extends PresenterBinder<ChangeNameDialogController> {
    @Override
    public List<PresenterField<ChangeNameDialogController>> getPresenterFields() {
        List<PresenterField<ChangeNameDialogController>> bindings = new ArrayList<>(1);
        bindings.add(new ChangeNamePresenterBinding());
        return bindings;
    }

    public class ChangeNamePresenterBinding extends PresenterField<ChangeNameDialogController> {
        public ChangeNamePresenterBinding() {
            // LOCAL with the changeNamePresenter tag asks Moxy for an instance owned by this
            // controller; the null argument sets no presenter id.
            super("changeNamePresenter", PresenterType.LOCAL, null, ProfileNameEditScreen.class);
        }

        @Override
        public void bind(ChangeNameDialogController instance, MvpPresenter presenter) {
            instance.presenter = (ProfileNameEditScreen) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChangeNameDialogController bindTo) {
            return new ProfileNameEditScreen();
        }
    }
}
