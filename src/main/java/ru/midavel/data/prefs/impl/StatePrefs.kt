/*
 * Implements SyncSession on the state_prefs file, mapping each property and action onto one fixed
 * key that holds a string, int, long, boolean or Gson-encoded attachment list. The actions only
 * write flag values that the read-only properties test later: pause and refresh drive isActive,
 * reset drives isEmpty, start and resume drive isSynced, and save and stop drive isLoaded. The
 * constructor takes a non-null Gson, which lets putObject and getObject handle the attachment
 * list.
 */
package ru.midavel.data.prefs.impl

import android.content.Context
import com.google.gson.Gson
import ru.midavel.data.prefs.base.BasePrefs
import ru.midavel.data.attachments.Attachment
import ru.midavel.data.attachments.AttachmentList
import ru.midavel.estimate.EstimateInfo
import ru.midavel.data.chat.LocalDocumentAttachment
import ru.midavel.settings.SyncSession

class StatePrefs(context: Context, gson: Gson) : BasePrefs(context, gson), SyncSession {

    override val prefsName: String
        get() = PREFS_NAME

    private fun putCreatedAt(value: Long) {
        prefs.putLong(SELECTED_ESTIMATE_KEY, value)
    }

    /**
     * Each attachment's createdMillis is copied into the size field of Attachment, and the items
     * getter reads it back from there.
     */
    private fun putItems(attachments: List<LocalDocumentAttachment>) {
        val items = ArrayList<Attachment>(attachments.size).apply {
            attachments.forEach {
                add(Attachment(it.url, it.localUri, it.createdMillis))
            }
        }
        prefs.putObject(LOCAL_DOCUMENT_ATTACHMENTS_KEY, AttachmentList(items))
    }

    override var token: String get() {
        // A missing key gives an empty string, never null.
        return prefs.getString(FCM_TOKEN, null) ?: ""
    }
        set(value) = putToken(value)

    override val isActive: Boolean get() {
        // True only after pause wrote 0. A missing key reads -1 and refresh writes -1, so both
        // give false.
        return prefs.getInt(LAST_SHOWN_STORIES_VERSION_KEY, -1) == 0
    }

    override var lastSync: Long
        get() = prefs.getLong(MILLIS_PASSED_USING_APP, 0)
        set(value) = putLastSync(value)

    override var createdAt: Long
        get() = prefs.getLong(SELECTED_ESTIMATE_KEY, EstimateInfo.getDefaultId())
        set(value) = putCreatedAt(value)

    override var items: List<LocalDocumentAttachment>
        get() {
            // A missing or empty entry gives null, which becomes an empty list; otherwise each
            // stored Attachment turns back into a LocalDocumentAttachment, in order.
            val items = prefs.getObject<AttachmentList>(LOCAL_DOCUMENT_ATTACHMENTS_KEY, AttachmentList::class.java)
            return items?.attachments?.let {
                ArrayList<LocalDocumentAttachment>(it.size).apply {
                    it.forEach {
                        add(LocalDocumentAttachment(it.url, it.localUri, it.size))
                    }
                }
            } ?: emptyList()

        }
        set(value) = putItems(value)

    private fun putToken(value: String) {
        prefs.putString(FCM_TOKEN, value)
    }

    private fun putLastSync(value: Long) {
        prefs.putLong(MILLIS_PASSED_USING_APP, value)
    }

    override val isSynced: Boolean get() {
        // start writes true and resume writes false; an unset key reads false.
        return prefs.getBoolean(ESTIMATE_TOUR_KEY, false)
    }

    private fun putPageSize(value: Int) {
        prefs.putInt(APP_VERSION_CODE_KEY, value)
    }

    override fun pause() {
        prefs.putInt(LAST_SHOWN_STORIES_VERSION_KEY, 0)
    }

    override fun refresh() {
        prefs.putInt(LAST_SHOWN_STORIES_VERSION_KEY, -1)
    }

    override fun reset() {
        prefs.putInt(REVIEW_REQUESTED_VERSION_KEY, 0)
    }

    override fun resume() {
        prefs.putBoolean(ESTIMATE_TOUR_KEY, false)
    }

    override fun save() {
        prefs.putBoolean(TRY_WEB_VERSION_DIALOG_SHOWN, true)
    }

    override fun start() {
        prefs.putBoolean(ESTIMATE_TOUR_KEY, true)
    }

    override fun stop() {
        prefs.putBoolean(TRY_WEB_VERSION_DIALOG_SHOWN, false)
    }

    override val isLoaded: Boolean get() {
        return prefs.getBoolean(TRY_WEB_VERSION_DIALOG_SHOWN, false)
    }

    override val isEmpty: Boolean get() {
        // reset is the only writer of this key in this class and writes 0, so this stays false
        // until reset has been called.
        return prefs.getInt(REVIEW_REQUESTED_VERSION_KEY, -1) == 0
    }

    override var pageSize: Int get() {
        return prefs.getInt(APP_VERSION_CODE_KEY, 0)
    }
        set(value) = putPageSize(value)

    companion object {
        private val PREFS_NAME = "state_prefs"
        private const val FCM_TOKEN = "fcm_token"
        private const val APP_VERSION_CODE_KEY = "app_version_code_key"
        private const val ESTIMATE_TOUR_KEY = "ESTIMATE_TOUR_KEY"
        private const val MILLIS_PASSED_USING_APP = "millis_passed_using_app"
        private const val SELECTED_ESTIMATE_KEY = "selected_estimate"
        private const val LAST_SHOWN_STORIES_VERSION_KEY = "last_shown_stories_version_key"
        private const val REVIEW_REQUESTED_VERSION_KEY = "review_requested_version_key"
        private const val LOCAL_DOCUMENT_ATTACHMENTS_KEY = "local_document_attachments"
        private const val TRY_WEB_VERSION_DIALOG_SHOWN = "try_web_version_dialog_shown"
    }
}
