/*
 * Intent action values and extra keys: the factory writes these on row clicks, and
 * WidgetOpenReceiver reads them.
 */
package com.galdera.app.widget.receiver

object WidgetActions {
    const val ACTION_OPEN_TASK = "open_task"
    const val ACTION_COMPLETE_TASK = "complete_task"
    const val EXTRA_ACTION = "extra_action"
    const val EXTRA_TASK_UID = "extra_task_uid"
    const val EXTRA_CAN_COMPLETE = "extra_can_complete"
}
