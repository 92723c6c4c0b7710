/*
 * Switches a widget's RemoteViews between three empty-state messages (not authorized, no tasks,
 * premium required) or none at all. Each show method first calls reset to hide the container and
 * all three icon/text pairs. It then reveals the container and one pair, so only one message is
 * visible whatever an earlier call left shown.
 */
package com.galdera.app.widget.ui

import android.view.View
import android.widget.RemoteViews
import com.galdera.app.R

object WidgetEmptyState {

    /**
     * Sets all seven views to GONE. The show methods depend on this to clear the pair a previous
     * call made visible, and hide consists of nothing else.
     */
    private fun reset(views: RemoteViews) {
        views.setViewVisibility(R.id.empty_state, View.GONE)

        views.setViewVisibility(R.id.empty_icon_auth, View.GONE)
        views.setViewVisibility(R.id.empty_text_auth, View.GONE)

        views.setViewVisibility(R.id.empty_icon_tasks, View.GONE)
        views.setViewVisibility(R.id.empty_text_tasks, View.GONE)

        views.setViewVisibility(R.id.empty_icon_premium, View.GONE)
        views.setViewVisibility(R.id.empty_text_premium, View.GONE)
    }

    fun showNotAuthorized(views: RemoteViews) {
        reset(views)
        views.setViewVisibility(R.id.empty_state, View.VISIBLE)
        views.setViewVisibility(R.id.empty_icon_auth, View.VISIBLE)
        views.setViewVisibility(R.id.empty_text_auth, View.VISIBLE)
    }

    fun showNoTasks(views: RemoteViews) {
        reset(views)
        views.setViewVisibility(R.id.empty_state, View.VISIBLE)
        views.setViewVisibility(R.id.empty_icon_tasks, View.VISIBLE)
        views.setViewVisibility(R.id.empty_text_tasks, View.VISIBLE)
    }

    fun showPremiumRequired(views: RemoteViews) {
        reset(views)
        views.setViewVisibility(R.id.empty_state, View.VISIBLE)
        views.setViewVisibility(R.id.empty_icon_premium, View.VISIBLE)
        views.setViewVisibility(R.id.empty_text_premium, View.VISIBLE)
    }

    fun hide(views: RemoteViews) {
        reset(views)
    }
}
