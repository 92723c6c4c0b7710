// Stand-in for the ML analytics library's event base (not served on Maven Central): what an
// analytics event tells about itself.
package com.huawei.hms.mlkit.common.ha.event;

import android.os.Bundle;

import java.util.LinkedHashMap;

public abstract class BaseInfoGatherEvent {
    public abstract Bundle getAppInfo();

    public abstract String getEventId();

    public abstract String getModuleVersion();

    public abstract LinkedHashMap<String, String> getCustomizedData();

    public abstract String getApiName();

    public abstract String getExtension(String key);

    public abstract String getModelApkVersion();

    public abstract String getModuleName();
}
