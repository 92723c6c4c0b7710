// Stand-in for the ML analytics library's log record (not served on Maven Central): one API call's
// names, versions and start time.
package com.huawei.hms.mlkit.common.ha;

import android.os.Bundle;

public class HianalyticsLog {
    private final Bundle appInfo;

    private final long beginTime;

    private String apiName;

    private String moduleName;

    private String apkVersion;

    HianalyticsLog(Bundle appInfo, long beginTime) {
        this.appInfo = appInfo;
        this.beginTime = beginTime;
    }

    public HianalyticsLog setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public HianalyticsLog setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public HianalyticsLog setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }

    long getBeginTime() {
        return beginTime;
    }

    @Override
    public String toString() {
        return "api=" + apiName + " module=" + moduleName + " version=" + apkVersion
                + " app=" + (appInfo == null ? null : appInfo.getString("packageName"));
    }
}
