/*
 * Keeps one LangDetectEvent per event id, fills it step by step and posts it through
 * HianalyticsLogProvider. Callers must call startEvent first, because recordEvent and reportEvent
 * ignore ids that have no entry. Events stay in the map after posting, and a second startEvent
 * with the same id replaces the earlier event.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Be responsible for saving and reporting language detection events
 */
public class LangDetectEventReporter {
    private Map<String, LangDetectEvent> events;

    public LangDetectEventReporter() {
        events = new HashMap<>();
    }

    /**
     * Singleton
     *
     * @return LangDetectEventReporter
     */
    public static LangDetectEventReporter getInstance() {
        // Shared instance, created when Holder is first loaded.
        return Holder.INSTANCE;
    }

    /**
     * Post event
     *
     * @param eventId event id
     */
    public void reportEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if(events.containsKey(eventId)){
            SmartLog.i("b", "Post Event [" + eventId + "]");
            HianalyticsLogProvider.getInstance().postEvent(MLApplication.getInstance().getAppContext(),
                    1, events.get(eventId));
        }
    }

    public void startEvent(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LangDetectEvent event = new LangDetectEvent();
        events.put(eventId,event);
    }

    /**
     * Record event
     *
     * @param eventId        event id
     * @param functionalPath type
     */
    public void recordEvent(String eventId, int functionalPath, Bundle result) {
        if (TextUtils.isEmpty(eventId)|| !events.containsKey(eventId)) {
            return;
        }
        LangDetectEvent event = events.get(eventId);
        // Each path updates one part of the event. Only paths 0, 4 and 5 read the bundle, and path
        // 0 expects it to hold "language" and "charNum"; unknown paths do nothing.
        switch (functionalPath) {
            case 0:
                event.setLanguage(result.getString("language"));
                event.setCharNum(result.getInt("charNum"));
                break;
            case 1:
                event.setStartTime(System.currentTimeMillis());
                break;
            case 2:
                event.setEndTime(System.currentTimeMillis());
                break;
            case 3:
                // The cost is the time since the start stored by path 1, so path 1 must come
                // first: a start of 1000 and a current time of 1250 give 250.
                event.setCostTime((int) (System.currentTimeMillis() - event.getStartTime()));
                break;
            case 4:
                // true maps to "0" and false maps to "1".
                event.setResult(result.getBoolean("result") ? "0" : "1");
                break;
            case 5:
                event.setResultDetail(result.getString("errMsg"));
                break;
            default:
                break;

        }
    }

    private static class Holder {
        private static final LangDetectEventReporter INSTANCE = new LangDetectEventReporter();
    }
}
