// Stand-in for the ML analytics library's provider (not served on Maven Central). It sends and
// records nothing remote: call durations, timers and events only go to the local log.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;

import java.util.HashMap;
import java.util.Map;

public final class HianalyticsLogProvider {
    private static final String TAG = "HianalyticsLogProvider";

    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    private final Map<String, Long> timers = new HashMap<>();

    private HianalyticsLogProvider() {
    }

    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the named timer. */
    public synchronized void initTimer(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    /** Logs how long the named timer ran and drops it; an unknown name is ignored. */
    public synchronized void reportAndCancelTimer(String name) {
        Long start = timers.remove(name);
        if (start != null) {
            SmartLog.d(TAG, "timer " + name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public HianalyticsLog logBegin(Context context, Bundle appInfo) {
        return new HianalyticsLog(appInfo, SystemClock.elapsedRealtime());
    }

    public void logEnd(HianalyticsLog log) {
        if (log != null) {
            SmartLog.d(TAG, log + " took " + (SystemClock.elapsedRealtime() - log.getBeginTime()) + " ms");
        }
    }

    public void postEvent(Context context, int type, BaseInfoGatherEvent event) {
        if (event != null) {
            SmartLog.d(TAG, "event " + event.getEventId() + " type " + type + " " + event.getApiName() + " "
                    + event.getCustomizedData());
        }
    }
}
