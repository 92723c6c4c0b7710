/*
 * Turns the tasks JSON array into TaskRow items for the widget. It skips entries that are not
 * objects, tasks with a blank uid, uids queued in WidgetCompletedQueue and statuses 1 and 7.
 * Missing fields take defaults: an empty name and date, status -1, and false flags except
 * canComplete, which defaults to true.
 */
package com.galdera.app.widget.util

import android.content.Context
import com.galdera.app.widget.model.TaskRow
import org.json.JSONArray

object WidgetTasksParser {

    fun parseVisibleTasks(
        context: Context,
        json: String
    ): List<TaskRow> {
        val removed = WidgetCompletedQueue.getAll(context).toHashSet()

        // A parse failure returns an empty list, not the rows collected before it.
        return try {
            val arr = JSONArray(json)

            val result = ArrayList<TaskRow>(arr.length())

            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val uid = o.optString("uid", "")
                if (uid.isBlank() || removed.contains(uid)) continue

                val status = o.optInt("status", -1)
                if (status == 1 || status == 7) continue

                val name = o.optString("name", "")
                val date = o.optString("date", "")
                val isRepeated = o.optBoolean("isRepeated", false)
                val isOverdue = o.optBoolean("isOverdue", false)
                val canComplete = o.optBoolean("canComplete", true)

                result.add(TaskRow(uid, name, date, status, isRepeated, isOverdue, canComplete))
            }

            result
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
