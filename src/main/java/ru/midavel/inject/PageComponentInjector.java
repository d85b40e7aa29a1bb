/*
 * Dagger members injector for BasePhotoPresenter of any PhotoView2 type. injectMembers takes one
 * value from each of three providers and writes it into a presenter field, and each static method
 * sets one field and can be called alone. Provider names don't match targets: ErrorMessageProvider
 * goes to defaultErrorMessageFactory, DataRepository to projectInteractor, and SchedulersProvider
 * to schedulersProvider.
 */
package ru.midavel.inject;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.view.PhotoView2;

public final class PageComponentInjector<T extends PhotoView2> implements MembersInjector<BasePhotoPresenter<T>> {
    private final Provider<ErrorMessageProvider> navigatorProvider;

    private final Provider<DataRepository> preferencesProvider;

    private final Provider<SchedulersProvider> themesProvider;

    public PageComponentInjector(Provider<ErrorMessageProvider> navigatorProvider, Provider<DataRepository> preferencesProvider, Provider<SchedulersProvider> themesProvider) {
        this.navigatorProvider = navigatorProvider;
        this.preferencesProvider = preferencesProvider;
        this.themesProvider = themesProvider;
    }

    @Override
    public void injectMembers(BasePhotoPresenter<T> instance) {
        injectNavigator(instance, navigatorProvider);
        injectPreferences(instance, preferencesProvider);
        injectThemes(instance, themesProvider);
    }


    public static <T extends PhotoView2> void injectNavigator(BasePhotoPresenter<T> instance, Provider<ErrorMessageProvider> navigatorProvider) {
        instance.defaultErrorMessageFactory = navigatorProvider.get();
    }

    public static <T extends PhotoView2> void injectPreferences(BasePhotoPresenter<T> instance, Provider<DataRepository> preferencesProvider) {
        instance.projectInteractor = preferencesProvider.get();
    }


    public static <T extends PhotoView2> void injectThemes(BasePhotoPresenter<T> instance, Provider<SchedulersProvider> themesProvider) {
        instance.schedulersProvider = themesProvider.get();
    }
}
