package ru.midavel.data;

import d.c.c_2;
import f.a.a_2;
import ru.midavel.storage.Storage;

/**
 * Each get() builds a new NotePresenter and asks storageProvider for the Storage every time.
 */
public final class NotePresenterProvider implements c_2<NotePresenter> {
    private final a_2<Storage> storageProvider;

    public NotePresenterProvider(a_2<Storage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static c_2<NotePresenter> create(a_2<Storage> storageProvider) {
        return new NotePresenterProvider(storageProvider);
    }

    @Override
    public NotePresenter get() {
        return new NotePresenter(storageProvider.get());
    }
}
