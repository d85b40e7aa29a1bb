/*
 * Wraps an injected Storage so callers can read, write and clear one note and one draft. Each call
 * goes straight to storage, and the emptiness checks run TextUtils.isEmpty on the stored value.
 */
package ru.midavel.data;

import ru.midavel.storage.Storage;
import ru.midavel.format.TextUtils;

public class NotePresenter {

    private Storage storage;

    public NotePresenter(Storage storage) {
        this.storage = storage;
    }

    public void setDraft(String draft) {
        this.storage.setDraft(draft);
    }

    public synchronized void setNote(String note) {
        this.storage.setNote(note);
    }

    public String getNote() {
        return this.storage.getNote();
    }

    /**
     * Reads the draft back from storage on every call, so it reflects any write made through the
     * same Storage.
     */
    public boolean hasDraft() {
        return !TextUtils.isEmpty(getDraft());
    }

    public boolean hasNote() {
        return !TextUtils.isEmpty(getNote());
    }

    public void clear() {
        setNote(null);
        setDraft(null);
    }

    public String getDraft() {
        return this.storage.getDraft();
    }
}
