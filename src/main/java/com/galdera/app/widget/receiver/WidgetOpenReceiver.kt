package com.galdera.app.widget.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.galdera.app.MainActivity
import com.galdera.app.R
import com.galdera.app.widget.GaldeRaTasksWidgetUpdater
import com.galdera.app.widget.util.WidgetCompletedQueue

class WidgetOpenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        val action = intent.getStringExtra(WidgetActions.EXTRA_ACTION)
        val taskUid = intent.getStringExtra(WidgetActions.EXTRA_TASK_UID)
        // A missing or blank uid skips this branch and falls through to the data-URI path below.
        if (action == WidgetActions.ACTION_COMPLETE_TASK && !taskUid.isNullOrBlank()) {
            // Defaults to true, so a click without this extra is treated as completable.
            val canComplete = intent.getBooleanExtra(WidgetActions.EXTRA_CAN_COMPLETE, true)
            if (!canComplete) {
                val uri = Uri.parse("galdera://app/task/$taskUid")
                val openIntent = Intent(Intent.ACTION_VIEW).apply {
                    setClass(appContext, MainActivity::class.java)
                    data = uri
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                appContext.startActivity(openIntent)
            } else {
                WidgetCompletedQueue.add(appContext, taskUid)
                // Without a valid widget id only updateAll runs; with one, that widget's
                // list_tasks collection is also marked changed first.
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    val manager = AppWidgetManager.getInstance(appContext)
                    manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_tasks)
                }
                GaldeRaTasksWidgetUpdater.updateAll(appContext)
            }
            return
        }
        val uri = intent.data ?: return
        val openIntent = Intent(Intent.ACTION_VIEW).apply {
            setClass(appContext, MainActivity::class.java)
            data = uri
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        appContext.startActivity(openIntent)
    }

    companion object {
        const val ACTION_OPEN = "com.galdera.app.widget.ACTION_OPEN"
    }
}
