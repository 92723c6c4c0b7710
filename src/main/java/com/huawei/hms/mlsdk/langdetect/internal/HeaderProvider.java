/*
 * Collects the HTTP headers of one cloud language detection request. The builder fills a map at
 * construction from the SettingsProvider and the current MLApplication, and build hands that same
 * map to the provider unchanged.
 */
package com.huawei.hms.mlsdk.langdetect.internal;

import com.huawei.hms.ml.common.utils.CountryCodeBean;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The headers of a cloud language detection request, built from the application's settings.
 */
public class HeaderProvider {
    private final Map<String, String> headers;

    private HeaderProvider(HeaderProviderBuilder builder) {
        this.headers = builder.headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class HeaderProviderBuilder {
        /**
         * Shared with the built provider rather than copied, so the provider returns this very
         * map.
         */
        private final Map<String, String> headers = new HashMap<>();

        /**
         * Fills the content type, a new request id, the app's identity, the country and the
         * bearer token of the application set up in MLApplication.
         */
        public HeaderProviderBuilder(SettingsProvider settingsProvider) {
            MLApplicationSetting setting = settingsProvider.getSetting();
            headers.put("Content-Type", "application/json");
            // A fresh random id per builder, so each request needs its own builder to get its own
            // id.
            headers.put("X-Request-ID", UUID.randomUUID().toString());
            headers.put("appId", setting.getAppId());
            // The app id is sent under two header names; without a manifest app id both entries
            // hold null.
            headers.put("HMS-APPLICATION-ID", setting.getAppId());
            headers.put("X-Package-Name", setting.getPackageName());
            headers.put("certFingerprint", setting.getCertFingerprint());
            headers.put("X-Country-Code", new CountryCodeBean(settingsProvider.getContext(), false).getCountryCode());
            // The token is read once, at construction, and MLApplication.getInstance throws
            // IllegalStateException before initialize.
            headers.put("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());
        }

        public HeaderProvider build() {
            return new HeaderProvider(this);
        }
    }
}
