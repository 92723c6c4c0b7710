/*
 * Estimates how many task rows fit in a widget from the maximum height in dp that the launcher
 * reports in the widget's options.
 */
package com.galdera.app.widget.util

import android.appwidget.AppWidgetManager
import android.content.Context
import kotlin.math.floor
import kotlin.math.max

object WidgetSizeUtils {

    private const val ROOT_PADDING_TOP_BOTTOM_DP = 24
    private const val ROW_MIN_HEIGHT_DP = 28
    private const val DIVIDER_DP = 6
    private const val CONTENT_MARGIN_TOP_DP = 8
    private const val HEADER_DP = 40

    fun maxVisibleRows(
        context: Context,
        appWidgetId: Int,
        hasHeader: Boolean
    ): Int {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        val rowHeight = ROW_MIN_HEIGHT_DP + DIVIDER_DP
        // Example with a header and a 250 dp height: 250 − 24 − 8 − 40 = 178, and 178 / 34 (row
        // plus divider) floors to 5 rows. When the height option is missing it reads as 0, the
        // usable height goes negative and the result is clamped to 1.
        val usableHeight = heightDp - ROOT_PADDING_TOP_BOTTOM_DP - CONTENT_MARGIN_TOP_DP - if (hasHeader) HEADER_DP else 0
        return max(1, floor(usableHeight.toDouble() / rowHeight).toInt())
    }
}
