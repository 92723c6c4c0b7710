/*
 * Keeps a list of task uids, without duplicates, as a JSON array string under one key in the
 * "lt_widgets" preferences. add appends a uid unless it is blank or already present, and getAll
 * decodes the array and drops blank entries. consumeAll returns the list and then deletes the key.
 * WidgetTasksParser reads this list to leave those tasks out.
 */
package com.galdera.app.widget.util

import android.content.Context
import androidx.core.content.edit
import org.json.JSONArray

/**
 * Очередь uid задач, которые пользователь отметил выполненными в виджете.
 */
object WidgetCompletedQueue {

    private const val KEY = "completed_tasks"

    fun add(context: Context, uid: String) {
        if (uid.isBlank()) return

        val prefs = context.getSharedPreferences("lt_widgets", Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY, "[]") ?: "[]"

        // A stored value that fails to parse counts as an empty array, so this add overwrites it
        // with a one-element array.
        val arr = runCatching { JSONArray(raw) }.getOrElse { JSONArray() }

        // Избегаем дублей подряд (и в целом, проверкой по всему массиву)
        for (i in 0 until arr.length()) {
            if (arr.optString(i) == uid) return
        }

        arr.put(uid)
        prefs.edit { putString(KEY, arr.toString()) }
    }

    fun getAll(context: Context): List<String> {
        val prefs = context.getSharedPreferences("lt_widgets", Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY, "[]") ?: "[]"

        val arr = runCatching { JSONArray(raw) }.getOrElse { JSONArray() }

        val out = ArrayList<String>(arr.length())
        for (i in 0 until arr.length()) {
            val uid = arr.optString(i)
            if (uid.isNotBlank()) out.add(uid)
        }
        return out
    }

    fun consumeAll(context: Context): List<String> {
        val prefs = context.getSharedPreferences("lt_widgets", Context.MODE_PRIVATE)
        val all = getAll(context)
        prefs.edit { remove(KEY) }
        return all
    }
}
