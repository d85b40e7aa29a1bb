/*
 * Dagger factory for NotePresenter: create wraps a Storage provider, and each get() pulls a
 * Storage from it and builds a fresh presenter, so two calls give two distinct presenter
 * instances.
 */
package ru.midavel.data;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.midavel.storage.Storage;

public final class NotePresenterProvider implements Factory<NotePresenter> {
    private final Provider<Storage> storageProvider;

    public NotePresenterProvider(Provider<Storage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static Factory<NotePresenter> create(Provider<Storage> storageProvider) {
        return new NotePresenterProvider(storageProvider);
    }

    @Override
    public NotePresenter get() {
        return new NotePresenter(storageProvider.get());
    }
}
