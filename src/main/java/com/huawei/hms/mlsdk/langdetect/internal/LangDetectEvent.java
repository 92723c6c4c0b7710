/*
 * Collects the data of one language detection call for analytics and supplies it through the
 * overrides of BaseInfoGatherEvent. LangDetectEventReporter fills it through the setters and then
 * posts it. getAppInfo and getCustomizedData provide the bundle and the key-value data for that
 * report, while the remaining overrides return fixed strings.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.LinkedHashMap;

/**
 * Language detection analytics event
 */
public class LangDetectEvent extends BaseInfoGatherEvent {
    private static final String TAG = "a";

    /**
     * Wall-clock times in milliseconds, as the reporter takes them from System.currentTimeMillis;
     * zero means not recorded.
     */
    private long startTime;

    private long endTime;

    private int charNum;

    private String language;

    /**
     * Elapsed milliseconds, kept as an int because the reporter casts the difference of two longs.
     */
    private int costTime;

    /**
     * The reporter sets "0" for success and "1" for failure; the field stays null until set.
     */
    private String result;

    private String resultDetail;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    @Override
    public Bundle getAppInfo() {
        // This fallback is kept when the lookup below throws NameNotFoundException or when the
        // meta-data has no entry under the key.
        String moduleName = "defaultValue";
        try {
            moduleName = MLApplication.getInstance().getAppContext().getPackageManager().getApplicationInfo(
                            MLApplication.getInstance().getAppContext().getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .getString("com.huawei.hms.client.service.name:mlkitlanguagedetect", moduleName);
        } catch (PackageManager.NameNotFoundException exception) {
            SmartLog.e("AnalyticsEvent", "getMetadata PackageManager.NameNotFoundExp");
        }
        // The module name read from this library's meta-data key is stored under a different key
        // in the bundle built from the application.
        Bundle bundle = MLApplication.getInstance().toBundle();
        bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", moduleName);
        bundle.putString("apiName","MLKitTranslate-MLKitLangDetect");
        return bundle;
    }

    @Override
    public String getEventId() {
        return "107002";
    }

    @Override
    public String getModuleVersion() {
        return "3.11.0.302";
    }

    @Override
    public LinkedHashMap<String, String> getCustomizedData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("language", language);
        // Numeric fields left at zero become empty strings instead of "0": with startTime 0 and
        // charNum 12, startTime maps to "" and charNum maps to "12". The LinkedHashMap keeps this
        // key order.
        map.put("startTime", startTime == 0 ? "" : String.valueOf(startTime));
        map.put("endTime", endTime == 0 ? "" : String.valueOf(endTime));
        map.put("charNum", charNum == 0 ? "" : String.valueOf(charNum));
        map.put("costTime", costTime == 0 ? "" : String.valueOf(costTime));
        // String fields are put as they are and are null when their setters were never called.
        map.put("result", result);
        map.put("resultDetail", resultDetail);
        return map;
    }

    @Override
    public String getApiName() {
        return "MLKitTranslate-MLKitLangDetect";
    }

    @Override
    public String getExtension(String s) {
        SmartLog.d(TAG, "get extension");
        return "";
    }

    @Override
    public String getModelApkVersion() {
        SmartLog.d(TAG, "Model Apk");
        return "";
    }

    @Override
    public String getModuleName() {
        SmartLog.d(TAG, "detect get moduleName");
        return "MLKitTranslate";
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCharNum(int charNum) {
        this.charNum = charNum;
    }
}
