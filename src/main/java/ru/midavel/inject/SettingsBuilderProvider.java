package ru.midavel.inject;

import ru.midavel.view.ImagesPickerDispatcher;

/**
 * Moxy view state provider that returns a new ImagesPickerDispatcher on each getViewState call.
 */
public class SettingsBuilderProvider extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new ImagesPickerDispatcher();
    }
}
