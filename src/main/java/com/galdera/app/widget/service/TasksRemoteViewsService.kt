/*
 * Builds one factory per adapter intent and passes that intent, with its widget id and row-limit
 * extras, along.
 */
package com.galdera.app.widget.service

import android.content.Intent
import android.widget.RemoteViewsService

/** Hands each task-list widget its TasksRemoteViewsFactory. */
class TasksRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory =
        TasksRemoteViewsFactory(applicationContext, intent)
}
