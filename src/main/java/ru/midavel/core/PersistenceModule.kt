package ru.midavel.core

import android.content.Context
import com.google.gson.Gson
import ru.midavel.data.prefs.impl.DebugPrefs
import ru.midavel.data.prefs.impl.SessionPrefs
import ru.midavel.data.prefs.impl.StatePrefs
import ru.midavel.settings.SyncSession
import ru.midavel.settings.VersionStore
import ru.midavel.storage.Storage

/**
 * The preference stores. Each call builds a new instance over the app's shared preferences; the
 * component caches all three.
 */
class PersistenceModule {

    fun provideVersionStore(context: Context): VersionStore {
        return DebugPrefs(context)
    }

    fun provideStorage(context: Context): Storage {
        return SessionPrefs(context)
    }

    fun provideSyncSession(context: Context, gson: Gson): SyncSession {
        return StatePrefs(context, gson)
    }
}
