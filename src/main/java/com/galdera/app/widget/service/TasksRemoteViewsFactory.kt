/*
 * Supplies the rows of the widget's task list. onDataSetChanged reads the stored widget_tasks
 * JSON, defaulting to an empty array, parses it with WidgetTasksParser and caches at most maxRows
 * tasks. getCount and getViewAt then serve from that cache, so they reflect only the last
 * onDataSetChanged. Each row gets two fill-in intents: the whole item opens the task, and the
 * checkbox area carries a complete-task action with the row's canComplete flag.
 */
package com.galdera.app.widget.service

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.galdera.app.R
import com.galdera.app.widget.model.TaskRow
import com.galdera.app.widget.receiver.WidgetActions
import com.galdera.app.widget.ui.WidgetStatusIcons
import com.galdera.app.widget.util.StorageHelper
import com.galdera.app.widget.util.WidgetTasksParser

class TasksRemoteViewsFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {
    private var visibleTasks: List<TaskRow> = emptyList()
    /**
     * A missing extra gives 3, and negative values clamp to 0, which shows an empty list.
     */
    private val maxRows = intent.getIntExtra(EXTRA_MAX_ROWS, 3).coerceAtLeast(0)
    override fun onCreate() {}

    override fun onDataSetChanged() {
        val json = StorageHelper.getValue(context, "widget_tasks", "[]")
        val all = WidgetTasksParser.parseVisibleTasks(context, json)
        // With 5 parsed tasks and maxRows 3, the first three are kept in parser order.
        visibleTasks = if (maxRows == 0) emptyList() else all.take(maxRows)
    }

    override fun onDestroy() {
        visibleTasks = emptyList()
    }

    override fun getCount(): Int = visibleTasks.size

    override fun getViewAt(position: Int): RemoteViews {
        val row = visibleTasks[position]
        val rv = RemoteViews(context.packageName, R.layout.widget_task_item)
        rv.setTextViewText(R.id.tv_name, row.name)
        rv.setTextViewText(R.id.tv_date, row.date)
        // Overdue dates are shown in red, and all others in grey.
        rv.setTextColor(R.id.tv_date, Color.parseColor(if (row.isOverdue) "#FF3B30" else "#9A9A9A"))

        // Status icon
        val drawableRes = WidgetStatusIcons.statusIcon(row.status)
        if (drawableRes != null) {
            rv.setImageViewResource(R.id.iv_checkbox_center, drawableRes)
            rv.setViewVisibility(R.id.iv_checkbox_center, View.VISIBLE)
        } else {
            rv.setViewVisibility(R.id.iv_checkbox_center, View.GONE)
        }
        rv.setViewVisibility(R.id.iv_repeat, if (row.isRepeated) View.VISIBLE else View.GONE)

        // Sets both a task link as data and open-task extras. The receiver acts on extras only for
        // complete-task, so an open click goes through its data-URI path.
        val openIntent = Intent().apply {
            data = Uri.parse("galdera://app/task/" + row.uid)
            putExtra(WidgetActions.EXTRA_ACTION, WidgetActions.ACTION_OPEN_TASK)
            putExtra(WidgetActions.EXTRA_TASK_UID, row.uid)
        }
        rv.setOnClickFillInIntent(R.id.item_root, openIntent)

        val completeIntent = Intent().apply {
            putExtra(WidgetActions.EXTRA_ACTION, WidgetActions.ACTION_COMPLETE_TASK)
            putExtra(WidgetActions.EXTRA_TASK_UID, row.uid)
            putExtra(WidgetActions.EXTRA_CAN_COMPLETE, row.canComplete)
        }
        rv.setOnClickFillInIntent(R.id.checkbox_container, completeIntent)
        return rv
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    companion object {
        const val EXTRA_MAX_ROWS = "extra_max_rows"
    }
}
