/*
 * Shows the route that a launch or widget link carries, then asks the widget updater to redraw
 * every placed widget. onCreate and onNewIntent both end in show, so a link delivered to the
 * running activity is handled like a fresh launch.
 */
package com.galdera.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.galdera.app.widget.GaldeRaTasksWidgetUpdater

/**
 * The screen that the launcher and the widgets' galdera://app/… links open: it shows the route it
 * was opened on and refreshes the placed widgets.
 */
class MainActivity : Activity() {
    private lateinit var routeView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeView = TextView(this)
        setContentView(routeView)
        show(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, later calls to getIntent would still return the intent of the first
        // launch.
        setIntent(intent)
        show(intent)
    }

    private fun show(intent: Intent) {
        routeView.text = route(intent)
        GaldeRaTasksWidgetUpdater.updateAll(this)
    }

    companion object {
        /** The link's path, e.g. "task/42" for galdera://app/task/42; "home" when opened without a link. */
        fun route(intent: Intent): String =
            intent.data?.path?.trim('/')?.takeIf { it.isNotEmpty() } ?: "home"
    }
}
