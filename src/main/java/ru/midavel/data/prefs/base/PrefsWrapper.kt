/*
 * Wraps one private SharedPreferences file with typed getters and setters, and stores whole
 * objects as JSON strings through Gson. Every put goes through one Editor created at construction
 * and calls apply, so the in-memory value changes at once and the disk write happens in the
 * background. Getters read straight from the preferences. putObject writes JSON through putString,
 * getObject reads it back, and both need the Gson passed in.
 */
package ru.midavel.data.prefs.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

class PrefsWrapper(wrappedPreferences: SharedPreferences, private val gson: Gson?) {

    private val preferences: SharedPreferences = wrappedPreferences
    @SuppressLint("CommitPrefEdits")
    private val editor: SharedPreferences.Editor = preferences.edit()

    fun putString(key: String, value: String?) {
        editor.putString(key, value).apply()
    }

    /**
     * Throws when gson is null, even for a null value; a null value clears the key, since
     * putString with null removes it.
     */
    fun putObject(key: String, value: Any?) {
        if (gson == null) {
            throw NullPointerException("can not save object without gson. Use newInstance(..., Gson gson")
        }
        if (value != null) {
            val objectString: String? = gson.toJson(value)
            objectString?.let {
                putString(key, it)
            }
        } else {
            putString(key, null)
        }
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun getString(key: String, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }


    /**
     * A missing or empty string yields null; otherwise gson must be non-null, and the caller picks
     * a T that matches type.
     */
    fun <T> getObject(key: String, type: Type): T? {
        val objectString: String? = getString(key, "")
        if (objectString.isNullOrEmpty()) return null
        else {
            return gson!!.fromJson<T>(objectString, type)
        }
    }

    companion object {

        fun create(context: Context, name: String, gson: Gson?): PrefsWrapper {
            return PrefsWrapper(context.getSharedPreferences(name, Context.MODE_PRIVATE), gson)
        }
    }
}
