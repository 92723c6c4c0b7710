/*
 * Checks the rules under the widgets one at a time: WidgetTasksParser on odd JSON,
 * WidgetTitleResolver on each stored type, a tasks widget's two empty states, and WidgetSizeUtils
 * on widget heights. Each check first stores its input through StorageHelper or the widget
 * options, then calls the helper directly.
 */
package com.galdera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.galdera.app.tasks.GaldeRaTasksWidget;
import com.galdera.app.widget.model.TaskRow;
import com.galdera.app.widget.model.WidgetTypeInfo;
import com.galdera.app.widget.util.StorageHelper;
import com.galdera.app.widget.util.WidgetSizeUtils;
import com.galdera.app.widget.util.WidgetTasksParser;
import com.galdera.app.widget.util.WidgetTitleResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void parserKeepsUnknownStatusesDefaultsCompletableAndSurvivesBadJson() {
        // Of the three elements only the first object survives; the bare number and the blank-uid
        // object are dropped. The kept row's missing status reads -1 and its missing canComplete
        // reads true.
        List<TaskRow> rows = WidgetTasksParser.INSTANCE.parseVisibleTasks(app,
                "[{\"uid\":\"x\",\"name\":\"n\"}, 5, {\"uid\":\" \"}]");
        assertEquals(1, rows.size());
        assertEquals(-1, rows.get(0).getStatus());
        assertTrue(rows.get(0).getCanComplete());
        // Malformed JSON gives an empty list instead of throwing.
        assertTrue(WidgetTasksParser.INSTANCE.parseVisibleTasks(app, "{not json").isEmpty());
    }

    private WidgetTypeInfo title(String stored) {
        // Overwrites the stored type on every call, so each assertion below sees only its own
        // input.
        StorageHelper.INSTANCE.setValue(app, "widget_tasks_type", stored);
        return WidgetTitleResolver.INSTANCE.resolve(app);
    }

    @Test
    public void titleFollowsTheStoredWidgetType() {
        // The string null, type 0 and broken JSON all resolve as not authorized.
        assertFalse(title("null").isAuthorized());
        assertFalse(title("{\"type\":0}").isAuthorized());
        assertFalse(title("{broken").isAuthorized());
        // The string "1" and the double 3.0 are read as numbers. A blank project name falls back
        // to a default title, and an unknown 42 gets the same title as 1.
        assertEquals(new WidgetTypeInfo(true, "Сегодня"), title("{\"type\":\"1\"}"));
        assertEquals(new WidgetTypeInfo(true, "Проект"), title("{\"type\":5,\"name\":\"  \"}"));
        assertEquals(new WidgetTypeInfo(true, "В работе"), title("{\"type\":3.0}"));
        assertEquals(new WidgetTypeInfo(true, "Сегодня"), title("{\"type\":42}"));
    }

    @Test
    public void signedOutAndEmptyWidgetsShowTheirEmptyState() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget);
        // 0 is View.VISIBLE, so with no stored type the sign-in text is shown.
        assertEquals(0, widgets.getViewFor(id).findViewById(R.id.empty_text_auth).getVisibility());
        title("{\"type\":1}");
        // onUpdate is called directly to redraw after storing type 1. No tasks are stored, so the
        // tasks empty text shows and the sign-in text is GONE (8).
        new GaldeRaTasksWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
        assertEquals(0, widgets.getViewFor(id).findViewById(R.id.empty_text_tasks).getVisibility());
        assertEquals(8, widgets.getViewFor(id).findViewById(R.id.empty_text_auth).getVisibility());
    }

    @Test
    public void rowsThatFitFollowTheWidgetHeight() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(GaldeRaTasksWidget.class, R.layout.leader_task_tasks_widget);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 300);
        // updateAppWidgetOptions stores the height that maxVisibleRows reads for this id.
        manager.updateAppWidgetOptions(id, options);
        // At height 300 the boolean flag alone changes the result from 6 to 7; at height 50 the
        // result is 1.
        assertEquals(6, WidgetSizeUtils.INSTANCE.maxVisibleRows(app, id, true));
        assertEquals(7, WidgetSizeUtils.INSTANCE.maxVisibleRows(app, id, false));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 50);
        manager.updateAppWidgetOptions(id, options);
        assertEquals(1, WidgetSizeUtils.INSTANCE.maxVisibleRows(app, id, true));
    }
}
