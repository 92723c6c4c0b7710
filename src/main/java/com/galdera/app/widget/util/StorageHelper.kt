/*
 * Reads and writes string values in the private "lt_widgets" SharedPreferences file, the same file
 * WidgetCompletedQueue opens by name.
 */
package com.galdera.app.widget.util

import android.content.Context
import androidx.core.content.edit

/**
 * Работа с Preferences
 */
object StorageHelper {

    private const val PREFS = "lt_widgets"

    fun setValue(context: Context, key: String, value: String) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit {
            putString(key, value)
        }
    }

    /**
     * Returns default both when the key is absent and when the stored string is null, so the
     * result is never null.
     */
    fun getValue(context: Context, key: String, default: String = ""): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(key, default) ?: default
    }
}
