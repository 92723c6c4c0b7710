package com.galdera.app.tasks

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

import com.galdera.app.R
import com.galdera.app.widget.util.WidgetCreateLink

/** The add-task widget: its button creates a task of the stored widget type, its row one for today. */
class GaldeRaAddTaskWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Every id gets the same layout and links, since nothing in this loop depends on the id.
        appWidgetIds.forEach { id ->
            val views = RemoteViews(context.packageName, R.layout.leader_task_add_task_widget)
            views.setOnClickPendingIntent(R.id.btn_add, openAppIntent(context, WidgetCreateLink.getCreateUri(context)))
            views.setOnClickPendingIntent(R.id.row_today, openAppIntent(context, WidgetCreateLink.getCreateTodayUri()))
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}

/** The voice add-task widget: its button creates a task by microphone, its row one for today. */
class GaldeRaAddTaskSoundWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { id ->
            val views = RemoteViews(context.packageName, R.layout.leader_task_add_task_sound_widget)
            views.setOnClickPendingIntent(
                R.id.btn_add_task_sound,
                openAppIntent(context, WidgetCreateLink.getCreateTodayByMicrophoneUri())
            )
            views.setOnClickPendingIntent(R.id.row_today, openAppIntent(context, WidgetCreateLink.getCreateTodayUri()))
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}
