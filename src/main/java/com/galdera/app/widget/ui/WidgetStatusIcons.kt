/*
 * Maps a numeric task status to a drawable: statuses 3, 4, 5, 6, 8 and 9 get an icon, and any
 * other value yields null.
 */
package com.galdera.app.widget.ui

import androidx.annotation.DrawableRes
import com.galdera.app.R

object WidgetStatusIcons {

    @DrawableRes
    fun statusIcon(status: Int): Int? = when (status) {
        3 -> R.drawable.ic_status_note
        4 -> R.drawable.ic_status_progress
        5 -> R.drawable.ic_status_ready
        6 -> R.drawable.ic_status_pause
        8 -> R.drawable.ic_status_rejected
        9 -> R.drawable.ic_status_revision
        else -> null
    }
}
