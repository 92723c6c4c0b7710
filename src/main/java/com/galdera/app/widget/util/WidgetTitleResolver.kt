/*
 * Reads the "widget_tasks_type" JSON to decide whether the widget is authorized and which title it
 * shows. A blank value or the literal "null" gives unauthorized with an empty title. So do JSON
 * that fails to parse and a type that is 0, absent or non-numeric. Any other type counts as
 * authorized.
 */
package com.galdera.app.widget.util

import android.content.Context
import com.galdera.app.widget.model.WidgetTypeInfo
import org.json.JSONObject

object WidgetTitleResolver {

    fun resolve(context: Context): WidgetTypeInfo {
        val raw = StorageHelper.getValue(context, "widget_tasks_type", "")
            .trim()

        if (raw.isBlank() || raw == "null") {
            return WidgetTypeInfo(
                isAuthorized = false,
                title = ""
            )
        }

        return try {
            val obj = JSONObject(raw)

            val type = when (val t = obj.opt("type")) {
                is Int -> t
                is Number -> t.toInt()
                is String -> t.toIntOrNull() ?: 0
                else -> 0
            }

            if (type == 0) {
                return WidgetTypeInfo(isAuthorized = false, title = "")
            }

            val name = obj.optString("name", "").trim()

            // Type 5 uses the trimmed project name and falls back to a generic project title when
            // it is blank. Unlisted nonzero types such as 6 get the same title as type 1.
            val title = when (type) {
                1 -> "Сегодня"
                5 -> if (name.isBlank()) "Проект" else name
                4 -> "Непрочитанные"
                2 -> "Неразобранные"
                3 -> "В работе"
                else -> "Сегодня"
            }

            WidgetTypeInfo(
                isAuthorized = true,
                title = title
            )
        } catch (e: Throwable) {
            WidgetTypeInfo(isAuthorized = false, title = "")
        }
    }
}
