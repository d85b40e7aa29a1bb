package ru.midavel.data.prefs.base

import android.content.Context
import com.google.gson.Gson

/**
 * gson is needed only by subclasses that call putObject or getObject.
 */
abstract class BasePrefs(context: Context,
                         gson: Gson? = null) {

    val prefs: PrefsWrapper = PrefsWrapper.create(context, prefsName, gson)

    // Read while this constructor runs, before any subclass field is initialized.
    abstract val prefsName: String

}
