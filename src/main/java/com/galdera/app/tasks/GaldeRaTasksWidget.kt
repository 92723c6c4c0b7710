/*
 * Draws the task-list widget. updateAppWidget takes the title and sign-in state from
 * WidgetTitleResolver and counts the visible tasks parsed from the stored "widget_tasks" JSON. It
 * then picks an empty state and hands the list to TasksRemoteViewsService with a row limit for
 * each widget. Row clicks go as broadcasts to WidgetOpenReceiver through a template for each
 * widget, while the add button opens MainActivity through openAppIntent. The provider redraws on
 * every update and every size change.
 */
package com.galdera.app.tasks

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews

import com.galdera.app.MainActivity
import com.galdera.app.R
import com.galdera.app.widget.receiver.WidgetOpenReceiver
import com.galdera.app.widget.service.TasksRemoteViewsFactory
import com.galdera.app.widget.service.TasksRemoteViewsService
import com.galdera.app.widget.ui.WidgetEmptyState
import com.galdera.app.widget.util.StorageHelper
import com.galdera.app.widget.util.WidgetCreateLink
import com.galdera.app.widget.util.WidgetSizeUtils
import com.galdera.app.widget.util.WidgetTasksParser
import com.galdera.app.widget.util.WidgetTitleResolver

/** The task-list widget: title, count, add button and the list of visible tasks. */
class GaldeRaTasksWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateAppWidget(context, appWidgetManager, it) }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // A new size changes how many rows fit.
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }
}

/**
 * Rebuilds the widget's whole RemoteViews from the resolver and storage on each call, so it can be
 * called at any time to refresh one widget.
 */
fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.leader_task_tasks_widget)
    val info = WidgetTitleResolver.resolve(context)
    views.setTextViewText(R.id.tv_title, info.title)

    // A missing key falls back to an empty JSON array.
    val tasks = WidgetTasksParser.parseVisibleTasks(context, StorageHelper.getValue(context, "widget_tasks", "[]"))
    views.setTextViewText(R.id.tv_count, tasks.size.toString())
    // The not-authorized state wins over an empty list: a user who is not signed in sees that
    // state even when tasks are stored.
    when {
        !info.isAuthorized -> WidgetEmptyState.showNotAuthorized(views)
        tasks.isEmpty() -> WidgetEmptyState.showNoTasks(views)
        else -> WidgetEmptyState.hide(views)
    }

    val serviceIntent = Intent(context, TasksRemoteViewsService::class.java).apply {
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The row limit is computed from this widget's current size, so a resize that reaches
        // onAppWidgetOptionsChanged passes a new limit to the factory.
        putExtra(TasksRemoteViewsFactory.EXTRA_MAX_ROWS, WidgetSizeUtils.maxVisibleRows(context, appWidgetId, true))
        // Extras don't make intents differ: the data uri keeps one adapter per widget.
        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
    }
    views.setRemoteAdapter(R.id.list_tasks, serviceIntent)

    // The broadcast's request code is the widget id. Each widget therefore keeps its own
    // PendingIntent and its own EXTRA_APPWIDGET_ID, instead of one widget overwriting another's
    // through FLAG_UPDATE_CURRENT.
    val template = Intent(context, WidgetOpenReceiver::class.java).apply {
        action = WidgetOpenReceiver.ACTION_OPEN
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    }
    // Mutable, so that each row's fill-in intent can add its data and extras.
    views.setPendingIntentTemplate(
        R.id.list_tasks,
        PendingIntent.getBroadcast(
            context, appWidgetId, template,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    )
    views.setOnClickPendingIntent(R.id.btn_add, openAppIntent(context, WidgetCreateLink.getCreateUri(context)))
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

/** Opens MainActivity on a galdera://app link. */
internal fun openAppIntent(context: Context, uri: Uri): PendingIntent {
    // All links share request code 0. Because the intent's data takes part in PendingIntent
    // matching, each distinct link still gets its own PendingIntent, while an equal link reuses
    // and updates the existing one.
    val intent = Intent(Intent.ACTION_VIEW, uri, context, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return PendingIntent.getActivity(
        context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
