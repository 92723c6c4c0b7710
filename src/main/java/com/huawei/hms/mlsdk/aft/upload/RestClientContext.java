/*
 * Gathers the app context and ML application setting once, then supplies the default headers each
 * upload request carries. RequestHeaders.HeadersBuilder calls fillHeaders from its constructor, so
 * every builder starts with a fresh request id, the app id, package name, country code,
 * certificate fingerprint, bearer token and SDK version. The setting is taken from the
 * MLApplication when present, otherwise read from the app's resources.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.CountryCodeBean;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import java.util.Map;
import java.util.UUID;

public final class RestClientContext {
    private final Context appContext;
    private final MLApplicationSetting appSetting;

    public RestClientContext(MLApplication app) {
        appContext = app.getAppContext();
        if (app.getAppSetting() != null) {
            appSetting = app.getAppSetting();
        } else {
            // Reads the setting from the app's resources when the MLApplication has none; the
            // field is final, so this choice is made once per context object.
            appSetting = MLApplicationSetting.fromResource(appContext);
        }
    }

    /**
     * Add the headers including application id and content-type
     *
     * @param builder Header builder
     * @return Header map
     */
    public Map<String, String> fillHeaders(RequestHeaders.HeadersBuilder builder) {
        //Get request id
        UUID requestId = UUID.randomUUID();

        builder.addHeader("Content-Type", "application/json");
        // A new random UUID on each call, so each builder gets its own request id.
        builder.addHeader("X-Request-ID", String.valueOf(requestId));
        builder.addHeader("X-User-Agent", "X-User-Agent");

        builder.addHeader("appId", appSetting.getAppId());
        // The same app id is sent under both header names.
        builder.addHeader("HMS-APPLICATION-ID", appSetting.getAppId());
        builder.addHeader("X-Package-Name", appSetting.getPackageName());

        CountryCodeBean codeProvider = new CountryCodeBean(appContext, false);
        String country = codeProvider.getCountryCode();
        builder.addHeader("X-Country-Code", country);
        builder.addHeader("supplierId", "supplierId");
        builder.addHeader("accept", "application/json");
        builder.addHeader("certFingerprint", appSetting.getCertFingerprint());
        // The token is read when the headers are built, so a token changed later only reaches
        // builders created afterwards.
        builder.addHeader("Authorization", "Bearer " + MLApplication.getInstance().getAuthorizationToken());

        String sdkVersion = this.getMetadataString(appContext, "com.huawei.hms.client.service.name:ml-computer-voice", "");
        // If the key is missing, the first lookup yields the empty default and the second returns
        // "UNKNOWN"; a value that is present but empty stays empty.
        if (TextUtils.isEmpty(sdkVersion)) {
            sdkVersion = this.getMetadataString(appContext, "com.huawei.hms.client.service.name:ml-computer-voice", "UNKNOWN");
        }

        builder.addHeader("X-Mlkit-Version", sdkVersion);
        // Returns the builder's own map, which the builder's constructor assigns back to itself.
        return builder.build().getHeaders();
    }

    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }

    /**
     * Reads a string entry from the app's manifest meta-data; returns defaultValue when there is
     * no meta-data bundle or the package lookup fails.
     */
    private String getMetadataString(Context context, String metadataKey, String defaultValue) {

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData.getString(metadataKey, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AftLogger.error("RestClientContext", "getMetadata PackageManager.NameNotFoundExp");
        }

        return defaultValue;
    }

}
