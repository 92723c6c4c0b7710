/*
 * Composite cache key pairing an application key with a setting, with value equality over both
 * parts so a hash map keeps one entry per pair.
 */
package com.huawei.hms.mlsdk.common;

import java.util.Objects;

/**
 * Cache key made of an application's unique key and a setting: two holders are equal when both
 * parts are equal, so one cached object serves each application and setting pair.
 *
 * @param <T> setting type
 */
public final class AppSettingHolder<T> {
    private final String appKey;

    private final T setting;

    private AppSettingHolder(String appKey, T setting) {
        this.appKey = appKey;
        this.setting = setting;
    }

    public static <T> AppSettingHolder<T> create(String appKey, T setting) {
        return new AppSettingHolder<>(appKey, setting);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppSettingHolder)) {
            return false;
        }
        AppSettingHolder<?> that = (AppSettingHolder<?>) obj;
        // Objects.equals treats two null parts as equal, so holders with a null key or setting
        // still match each other.
        return Objects.equals(appKey, that.appKey) && Objects.equals(setting, that.setting);
    }

    @Override
    public int hashCode() {
        // Built from the same two parts as equals, which keeps equal holders in the same hash
        // bucket.
        return Objects.hash(appKey, setting);
    }
}
