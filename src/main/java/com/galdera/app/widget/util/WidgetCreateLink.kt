/*
 * Builds the deep link that opens task creation, choosing it from the type JSON stored under
 * "widget_tasks_type". Type 1 gives the today link. Type 5 with a non-blank name and uid gives a
 * project link with the name URL-encoded. Every other case falls back to the generic create-task
 * link: a blank stored value, JSON that fails to parse, a non-numeric type or any other type.
 */
package com.galdera.app.widget.util

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import org.json.JSONObject

/**
 * Генерация createUri для виджетов.
 * Использует типизированную ссылку из StorageHelper (widget_tasks_type).
 */
object WidgetCreateLink {

    fun getCreateUri(context: Context): Uri {
        val widgetType = StorageHelper.getValue(context, "widget_tasks_type", "")
            .takeIf { it.isNotBlank() }
            ?: return Uri.parse("galdera://app/create-task")

        return try {
            val json = JSONObject(widgetType)

            // The type may be an Int, another Number (5.0 truncates to 5) or a numeric string such
            // as "5"; anything else returns the generic link early.
            val type = when (val t = json.opt("type")) {
                is Int -> t
                is Number -> t.toInt()
                is String -> t.toIntOrNull() ?: return Uri.parse("galdera://app/create-task")
                else -> return Uri.parse("galdera://app/create-task")
            }

            when (type) {
                // Сегодня
                1 -> getCreateTodayUri()

                // Проект
                5 -> {
                    val name = json.optString("name", "")
                    val uid = json.optString("uid", "")

                    if (name.isBlank() || uid.isBlank()) {
                        Uri.parse("galdera://app/create-task")
                    } else {
                        Uri.parse("galdera://app/create-task/project/${Uri.encode(name)}/$uid")
                    }
                }

                else -> Uri.parse("galdera://app/create-task")
            }
        } catch (e: Throwable) {
            Uri.parse("galdera://app/create-task")
        }
    }

    fun getCreateTodayUri(): Uri = "galdera://app/create-task/today".toUri()
    fun getCreateTodayByMicrophoneUri(): Uri = "galdera://app/create-voice-task".toUri()
}
