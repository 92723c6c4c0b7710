/*
 * Immutable application identity for cloud requests and analytics: app id, package name, signing
 * certificate fingerprint, analytics flag and service base URLs. Values come either from the
 * Factory builder or from fromResource, which asks the package manager for the manifest meta-data
 * and the signing certificate and feeds them into the same Factory. The constructor is private, so
 * every instance passes through Factory.create.
 */
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Settings of the application using the ML services: app id, package name, signing certificate
 * fingerprint, whether analytics is accepted and the service URLs the cloud requests go to.
 * Created through {@link Factory}, or read from the app's manifest with {@link #fromResource(Context)}.
 */
public class MLApplicationSetting {
    /**
     * Manifest meta-data holding the app id.
     */
    private static final String META_APP_ID = "com.huawei.hms.client.appid";

    /**
     * Manifest meta-data holding the service URLs, separated by commas.
     */
    private static final String META_SERVICE_URLS = "com.huawei.hms.ml.service_urls";

    private static final String TAG = "MLApplicationSetting";

    private final String appId;

    private final String packageName;

    private final String certFingerprint;

    /**
     * Only Factory.create calls the constructor and it passes false, so this flag is false for
     * every instance.
     */
    private final boolean acceptHa;

    private final List<String> mlServiceUrls;

    private MLApplicationSetting(String appId, String packageName, String certFingerprint, boolean acceptHa,
            List<String> mlServiceUrls) {
        this.appId = appId;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
        this.acceptHa = acceptHa;
        // Copied and wrapped, so later changes to the caller's list do not reach this object, and
        // getMLServiceUrls returns a read-only list.
        this.mlServiceUrls = Collections.unmodifiableList(new ArrayList<>(mlServiceUrls));
    }

    /**
     * Reads the settings of the app behind the context: the package name, the SHA-256 fingerprint
     * of its signing certificate, and the app id and service URLs from its manifest meta-data.
     *
     * @param context any context of the app
     * @return the settings; fields the app does not declare are null (the URL list is empty)
     */
    public static MLApplicationSetting fromResource(Context context) {
        // Package name and fingerprint are set first, so they stay in the result even when the
        // meta-data lookup below fails.
        Factory factory = new Factory().setPackageName(context.getPackageName())
                .setCertFingerprint(readCertFingerprint(context));
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Read with get rather than getString because a numeric manifest value is stored
                // as a number; String.valueOf turns it into its decimal text, and an absent key
                // leaves the app id null.
                Object appId = metaData.get(META_APP_ID);
                factory.setAppId(appId == null ? null : String.valueOf(appId));
                String urls = metaData.getString(META_SERVICE_URLS);
                // Entries are split on commas and trimmed, and blank ones are dropped: " a , ,b"
                // gives ["a", "b"].
                if (!TextUtils.isEmpty(urls)) {
                    List<String> list = new ArrayList<>();
                    for (String url : urls.split(",")) {
                        if (!url.trim().isEmpty()) {
                            list.add(url.trim());
                        }
                    }
                    factory.setMLServiceUrls(list);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The partly filled factory is still used, so the app id and URLs stay at their
            // defaults.
            SmartLog.e(TAG, "fromResource: package not found");
        }
        return factory.create();
    }

    private static String readCertFingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // An app without signatures gets a null fingerprint instead of an error.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed, so an app signed with several certificates is
            // identified by that one alone.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each of the 32 digest bytes becomes two uppercase hex digits with no separator,
                // giving 64 characters; Locale.ENGLISH keeps the digits ASCII whatever the default
                // locale.
                builder.append(String.format(Locale.ENGLISH, "%02X", b));
            }
            return builder.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // Either failure yields a null fingerprint instead of an exception for the caller.
            SmartLog.e(TAG, "readCertFingerprint failed: " + e.getMessage());
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCertFingerprint() {
        return certFingerprint;
    }

    public boolean getAcceptHa() {
        return acceptHa;
    }

    public List<String> getMLServiceUrls() {
        return mlServiceUrls;
    }

    /**
     * Builds a setting; fields not set stay null, analytics off and the URL list empty.
     */
    public static class Factory {
        private String appId;

        private String packageName;

        private String certFingerprint;

        /**
         * Starts empty, so create always receives a list even when setMLServiceUrls is never
         * called.
         */
        private List<String> mlServiceUrls = new ArrayList<>();

        public MLApplicationSetting create() {
            return new MLApplicationSetting(appId, packageName, certFingerprint, false, mlServiceUrls);
        }

        public Factory setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Factory setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Factory setCertFingerprint(String certFingerprint) {
            this.certFingerprint = certFingerprint;
            return this;
        }

        /**
         * @param mlServiceUrls base URLs of the cloud services, tried in order
         * @return this factory
         */
        public Factory setMLServiceUrls(List<String> mlServiceUrls) {
            // Stores a copy, so the caller may reuse its list; null means no URLs.
            this.mlServiceUrls = mlServiceUrls == null ? new ArrayList<String>() : new ArrayList<>(mlServiceUrls);
            return this;
        }
    }
}
