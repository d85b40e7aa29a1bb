/*
 * Contract for reading and writing one note string and one draft string.
 */
package ru.midavel.storage;

public interface Storage {
    void setDraft(String draft);
    void setNote(String note);
    String getNote();
    String getDraft();
}
