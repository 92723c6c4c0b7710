package com.galdera.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.galdera.app.tasks.GaldeRaTasksWidget
import com.galdera.app.tasks.updateAppWidget

object GaldeRaTasksWidgetUpdater {
    /**
     * Refreshes every placed instance of GaldeRaTasksWidget; with none placed it returns before
     * touching any widget.
     */
    fun updateAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, GaldeRaTasksWidget::class.java))
        if (ids.isEmpty()) return
        ids.forEach { id ->
            updateAppWidget(context, manager, id)
        }
    }
}
