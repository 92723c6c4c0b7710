/*
 * Prints what the app shows instead of asserting it. The stored widget data is written first. Then
 * come MainActivity's screen text for the launcher and for a task link, each widget's visible
 * texts, and the list rows. Taps are sent to WidgetOpenReceiver as filled-in template broadcasts,
 * the same way WidgetJobsTest sends them. Each tap is followed by the activity it started, or
 * null. The steps share the stored data, so every later print reflects the taps made before it.
 */
package com.galdera.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.galdera.app.tasks.GaldeRaAddTaskSoundWidget;
import com.galdera.app.tasks.GaldeRaAddTaskWidget;
import com.galdera.app.tasks.GaldeRaTasksWidget;
import com.galdera.app.widget.receiver.WidgetActions;
import com.galdera.app.widget.receiver.WidgetOpenReceiver;
import com.galdera.app.widget.service.TasksRemoteViewsFactory;
import com.galdera.app.widget.service.TasksRemoteViewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Starts the app on its host here, Robolectric: MainActivity through the launcher and a task link,
 * the three widgets placed with tasks stored as the app stores them, a row and a checkbox tapped.
 * Not part of the test run: `mvn -q test -Dtest=AppStart` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() {
        // commit() rather than apply() writes synchronously, so the widgets and the row factory
        // below already read these three tasks. Only t2 is flagged overdue, and only t3 has
        // canComplete false.
        app.getSharedPreferences("lt_widgets", 0).edit()
                .putString("widget_tasks_type", "{\"type\":1}")
                .putString("widget_tasks", "[{\"uid\":\"t1\",\"name\":\"Write report\",\"date\":\"Today\",\"status\":4},"
                        + "{\"uid\":\"t2\",\"name\":\"Call Anna\",\"date\":\"Yesterday\",\"status\":3,\"isOverdue\":true},"
                        + "{\"uid\":\"t3\",\"name\":\"Review\",\"date\":\"Today\",\"status\":9,\"canComplete\":false}]")
                .commit();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each screen() call builds a new activity, so the launcher screen and the link screen
        // share no activity state.
        System.out.println("MainActivity (launcher): " + screen(launcher));
        System.out.println("MainActivity (link galdera://app/task/t1): "
                + screen(new Intent(Intent.ACTION_VIEW, Uri.parse("galdera://app/task/t1"))));

        // createWidget returns the new widget's id, and getViewFor gives the view inflated for
        // that id, which is what print walks.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int tasksId = widgets.createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget);
        print("Tasks widget", widgets.getViewFor(tasksId));
        // The rows come from a fresh factory built in printRows, not from the widget's own view.
        printRows();
        print("Add-task widget", widgets.getViewFor(widgets.createWidget(GaldeRaAddTaskWidget.class,
                R.layout.leader_task_add_task_widget)));
        print("Voice add-task widget", widgets.getViewFor(widgets.createWidget(GaldeRaAddTaskSoundWidget.class,
                R.layout.leader_task_add_task_sound_widget)));

        System.out.println("Tap on the row of t2:");
        // The row tap carries the task link as data, plus the open-task action and the uid as
        // extras, matching the fill-in that WidgetJobsTest reads from a row.
        send(tasksId, new Intent().setData(Uri.parse("galdera://app/task/t2"))
                .putExtra(WidgetActions.EXTRA_ACTION, WidgetActions.ACTION_OPEN_TASK)
                .putExtra(WidgetActions.EXTRA_TASK_UID, "t2"));
        // getNextStartedActivity removes and returns the next started intent, so this prints null
        // when the tap started nothing.
        System.out.println("  opened " + shadowOf(app).getNextStartedActivity());
        System.out.println("Tap on the checkbox of t1:");
        send(tasksId, new Intent().putExtra(WidgetActions.EXTRA_ACTION, WidgetActions.ACTION_COMPLETE_TASK)
                .putExtra(WidgetActions.EXTRA_TASK_UID, "t1").putExtra(WidgetActions.EXTRA_CAN_COMPLETE, true));
        // Printing again after completing t1 shows whether the count and the rows changed.
        print("Tasks widget", widgets.getViewFor(tasksId));
        printRows();
        System.out.println("Tap on the checkbox of t3 (can't be completed here):");
        send(tasksId, new Intent().putExtra(WidgetActions.EXTRA_ACTION, WidgetActions.ACTION_COMPLETE_TASK)
                .putExtra(WidgetActions.EXTRA_TASK_UID, "t3").putExtra(WidgetActions.EXTRA_CAN_COMPLETE, false));
        // For t3 an activity is expected instead, as WidgetJobsTest checks for a row that cannot
        // be completed.
        System.out.println("  opened " + shadowOf(app).getNextStartedActivity());
    }

    private String screen(Intent intent) {
        ViewGroup content = Robolectric.buildActivity(MainActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        // Assumes the first child of the content frame is a TextView; any other view makes this
        // cast throw ClassCastException.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private void send(int widgetId, Intent fillIn) {
        Intent broadcast = new Intent(app, WidgetOpenReceiver.class).setAction(WidgetOpenReceiver.ACTION_OPEN)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // With flags 0, fillIn keeps the template's action and component. It copies the fill-in's
        // data, since the template has none, and merges the extras.
        broadcast.fillIn(fillIn, 0);
        // Calling onReceive directly runs the receiver synchronously on this thread, so the next
        // print already sees its effect.
        new WidgetOpenReceiver().onReceive(app, broadcast);
    }

    private void printRows() {
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(TasksRemoteViewsService.class)
                .onGetViewFactory(new Intent().putExtra(TasksRemoteViewsFactory.EXTRA_MAX_ROWS, 5));
        // onDataSetChanged runs before getCount, the order a launcher uses with a
        // RemoteViewsFactory.
        rows.onDataSetChanged();
        for (int i = 0; i < rows.getCount(); i++) {
            // apply inflates each row's RemoteViews with no parent, so collect can walk real
            // views.
            print("  row " + i, rows.getViewAt(i).apply(app, null));
        }
    }

    private void print(String name, View view) {
        StringBuilder out = new StringBuilder(name).append(':');
        collect(view, out);
        System.out.println(out);
    }

    private void collect(View view, StringBuilder out) {
        // An invisible or gone view ends the walk for its whole subtree, so hidden children never
        // print even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing; a visible TextView reading 3 appends " [3]" to the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the printed texts follow the
            // layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
