/*
 * Checks the widget path end to end on Robolectric. Tasks and the widget type are stored through
 * StorageHelper, rows come from TasksRemoteViewsFactory, and taps reach WidgetOpenReceiver as
 * filled-in template broadcasts. fillIn pulls out the actual fill-in intent a row set, so a tap
 * sends exactly what the factory produced. Every helper call builds a fresh factory, so row
 * positions always reflect the current storage and WidgetCompletedQueue. The tests cover the row
 * filter and limit, completing versus opening, task links, add-task links and MainActivity's start
 * route.
 */
package com.galdera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.galdera.app.tasks.GaldeRaAddTaskSoundWidget;
import com.galdera.app.tasks.GaldeRaAddTaskWidget;
import com.galdera.app.tasks.GaldeRaTasksWidget;
import com.galdera.app.widget.receiver.WidgetActions;
import com.galdera.app.widget.receiver.WidgetOpenReceiver;
import com.galdera.app.widget.service.TasksRemoteViewsFactory;
import com.galdera.app.widget.service.TasksRemoteViewsService;
import com.galdera.app.widget.util.StorageHelper;
import com.galdera.app.widget.util.WidgetCompletedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * There are seven entries, but the assertions below expect only a, d, e and f as rows, in
     * stored order. So b, c and the entry without a uid are left out.
     */
    private static final String TASKS = "[{\"uid\":\"a\",\"name\":\"Buy milk\",\"date\":\"Today\",\"status\":3,\"isOverdue\":true},"
            + "{\"uid\":\"b\",\"name\":\"Done\",\"status\":1},{\"uid\":\"c\",\"name\":\"Hidden\",\"status\":7},"
            + "{\"uid\":\"d\",\"name\":\"Queued\",\"status\":4},{\"uid\":\"e\",\"name\":\"Call\",\"status\":5,\"canComplete\":false},"
            + "{\"uid\":\"f\",\"name\":\"Read\",\"status\":6},{\"name\":\"no uid\"}]";

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        StorageHelper.INSTANCE.setValue(app, "widget_tasks", TASKS);
        // Type 5 with a name and a uid yields the title Home / Garden and the project create link
        // checked later.
        StorageHelper.INSTANCE.setValue(app, "widget_tasks_type", "{\"type\":5,\"name\":\"Home / Garden\",\"uid\":\"p1\"}");
    }

    private RemoteViewsService.RemoteViewsFactory factory(int maxRows) {
        // A new service and factory on every call, so each count reflects storage and the queue at
        // that moment.
        RemoteViewsService service = Robolectric.setupService(TasksRemoteViewsService.class);
        Intent intent = new Intent().putExtra(TasksRemoteViewsFactory.EXTRA_MAX_ROWS, maxRows);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        // onDataSetChanged is called before returning, so getCount and getViewAt can be used at
        // once.
        factory.onDataSetChanged();
        return factory;
    }

    private String text(View root, int id) {
        // Throws NullPointerException if the id is absent, and ClassCastException if the view is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsStoredTasksWithoutHiddenOrQueuedOnesUpToTheRowLimit() {
        // A limit of 10 keeps all four rows; a limit of 3 caps the count at 3.
        assertEquals(4, factory(10).getCount());
        assertEquals(3, factory(3).getCount());
        // Queuing d removes it from the list, leaving a, e and f, so position 1 becomes Call.
        WidgetCompletedQueue.INSTANCE.add(app, "d");
        RemoteViewsService.RemoteViewsFactory factory = factory(10);
        assertEquals(3, factory.getCount());
        View row = factory.getViewAt(0).apply(app, null);
        assertEquals("Buy milk", text(row, R.id.tv_name));
        // The overdue row a has its date drawn in this exact ARGB colour.
        assertEquals(0xFFFF3B30, ((TextView) row.findViewById(R.id.tv_date)).getCurrentTextColor());
        assertEquals("Call", text(factory.getViewAt(1).apply(app, null), R.id.tv_name));

        int id = widgets.createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget);
        View widget = widgets.getViewFor(id);
        assertEquals("Home / Garden", text(widget, R.id.tv_title));
        // The count shows the three rows left after d was queued, and the empty state is hidden
        // because rows exist.
        assertEquals("3", text(widget, R.id.tv_count));
        assertEquals(View.GONE, widget.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void completingFromTheWidgetQueuesTheUidAndRefreshes() {
        int id = widgets.createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget);
        assertEquals("4", text(widgets.getViewFor(id), R.id.tv_count));
        Intent complete = fillIn(0, R.id.checkbox_container);
        tap(id, complete);
        // Tapping the same checkbox a second time still leaves a in the queue only once.
        tap(id, complete);
        assertEquals(Collections.singletonList("a"), WidgetCompletedQueue.INSTANCE.getAll(app));
        // The refreshed widget counts 3, and no activity starts because a can be completed.
        assertEquals("3", text(widgets.getViewFor(id), R.id.tv_count));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a queued, the rows of factory(3) are d, e and f, so position 1 is e. e cannot be
        // completed, so its checkbox opens task/e and the queue keeps one entry.
        tap(id, fillIn(1, R.id.checkbox_container));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.parse("galdera://app/task/e"), opened.getData());
        assertEquals(1, WidgetCompletedQueue.INSTANCE.getAll(app).size());
    }

    /** The fill-in intent that the factory set on a row's view. */
    private Intent fillIn(int position, int viewId) {
        // A fresh factory, so the position means the row as of the current queue.
        RemoteViews row = factory(3).getViewAt(position);
        // Reads private RemoteViews fields by reflection: mActions, then each SetOnClickResponse's
        // mViewId, mResponse and mFillIntent. The first click response matching viewId wins.
        for (Object action : (List<?>) ReflectionHelpers.getField(row, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")
                    && (int) ReflectionHelpers.getField(action, "mViewId") == viewId) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        // Reached only when no click response targets the view, which fails the test with that
        // view id.
        throw new AssertionError("no fill-in intent on view " + viewId);
    }

    /** The widget's template broadcast, filled in with a row's intent, as the launcher sends it. */
    private void tap(int widgetId, Intent fillIn) {
        // Only ACTION_OPEN and the widget id are set here; everything else comes from the row's
        // fill-in.
        Intent template = new Intent(app, WidgetOpenReceiver.class).setAction(WidgetOpenReceiver.ACTION_OPEN)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        template.fillIn(fillIn, 0);
        new WidgetOpenReceiver().onReceive(app, template);
    }

    @Test
    public void aRowOpensMainActivityOnItsTaskLink() {
        // No widget is created for id 1; the receiver is called directly anyway. Position 1 of
        // rows a, d, e is d.
        tap(1, fillIn(1, R.id.item_root));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("galdera://app/task/d", opened.getDataString());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private Intent click(View widget, int id) {
        // performClick on the inflated widget view fires the pending intent set on it. The started
        // intent is returned, or null if none started.
        widget.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void addTaskButtonsOpenTheirCreateLinks() {
        View tasks = widgets.getViewFor(widgets.createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget));
        // The project name is encoded as one path segment, the space as %20 and the slash as %2F,
        // followed by the uid p1.
        assertEquals("galdera://app/create-task/project/Home%20%2F%20Garden/p1", click(tasks, R.id.btn_add).getDataString());

        // A type stored as the string "1" is handled like the number 1 and gives the today link.
        StorageHelper.INSTANCE.setValue(app, "widget_tasks_type", "{\"type\":\"1\"}");
        View add = widgets.getViewFor(widgets.createWidget(GaldeRaAddTaskWidget.class, R.layout.leader_task_add_task_widget));
        Intent opened = click(add, R.id.btn_add);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("galdera://app/create-task/today", opened.getDataString());

        View sound = widgets.getViewFor(widgets.createWidget(GaldeRaAddTaskSoundWidget.class, R.layout.leader_task_add_task_sound_widget));
        // The voice widget has two click targets, the voice button and the today row, each with
        // its own link.
        assertEquals("galdera://app/create-voice-task", click(sound, R.id.btn_add_task_sound).getDataString());
        assertEquals("galdera://app/create-task/today", click(sound, R.id.row_today).getDataString());

        // An unrecognised type x gives the bare create-task link with no suffix.
        StorageHelper.INSTANCE.setValue(app, "widget_tasks_type", "{\"type\":\"x\"}");
        add = widgets.getViewFor(widgets.createWidget(GaldeRaAddTaskWidget.class, R.layout.leader_task_add_task_widget));
        assertEquals("galdera://app/create-task", click(add, R.id.btn_add).getDataString());
    }

    @Test
    public void mainActivityStartsOnTheLauncherAndOnALink() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent shows home, and a task link shows task/ followed by the id from its
        // path.
        assertEquals("home", route(Robolectric.buildActivity(MainActivity.class, launcher).setup().get()));
        MainActivity task = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("galdera://app/task/42"))).setup().get();
        assertEquals("task/42", route(task));
    }

    private String route(MainActivity activity) {
        // Reads the first content child as a TextView, the same way AppStart's screen does.
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
