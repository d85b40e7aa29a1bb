/*
 * Builds a new EstimateWidgetViewModel around a ScreenView that the provider resolves on every get
 * call.
 */
package ru.midavel.estimate3;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.midavel.estimate2.ScreenView;

public final class SettingsProvider implements Factory<EstimateWidgetViewModel> {
    private final Provider<ScreenView> create;

    public SettingsProvider(Provider<ScreenView> screenView) {
        this.create = screenView;
    }

    public static Factory<EstimateWidgetViewModel> create(Provider<ScreenView> screenView) {
        return new SettingsProvider(screenView);
    }

    @Override
    public EstimateWidgetViewModel get() {
        // No instance is kept, so two get calls produce two view models, each given whatever
        // ScreenView the provider returns at that moment.
        return new EstimateWidgetViewModel(create.get());
    }
}
