/*
 * Process-wide holder of the application the ML modules serve: initialize builds a new instance
 * under the class lock and replaces the static one, and getInstance hands it out or fails before
 * the first call. Each instance keeps the application context, optional explicit settings and a
 * per-instance key. The API key is set separately afterwards and read by cloud requests as the
 * bearer token. toBundle describes the app for analytics and falls back to manifest settings when
 * none were given.
 */
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.os.Bundle;

/**
 * The application the ML services work for: its context, its settings and the API key that
 * authorizes its cloud requests. Set it up once with {@link #initialize(Context, MLApplicationSetting)}
 * (or {@link #initialize(Context)} to read the settings from the manifest) and
 * {@link #setApiKey(String)}; the modules then reach it through {@link #getInstance()}.
 */
public class MLApplication {
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static MLApplication instance;

    /**
     * Counts initialize calls and only grows, so each instance gets a distinct unique key.
     */
    private static int serial;

    private final Context appContext;

    private final MLApplicationSetting appSetting;

    private final String uniqueKey;

    /**
     * Volatile, so a key set on one thread is seen by request threads without locking.
     */
    private volatile String apiKey;

    private MLApplication(Context appContext, MLApplicationSetting appSetting, String uniqueKey) {
        this.appContext = appContext;
        this.appSetting = appSetting;
        this.uniqueKey = uniqueKey;
    }

    /**
     * Sets up the application with no explicit settings: users of {@link #getAppSetting()} then
     * read them from the manifest.
     *
     * @param context any context of the app; its application context is kept
     * @return the new instance
     */
    public static MLApplication initialize(Context context) {
        return initialize(context, null);
    }

    /**
     * Sets up the application; a later call replaces the instance (its API key is not carried over).
     *
     * @param context any context of the app; its application context is kept
     * @param setting the settings, or null to read them from the manifest when needed
     * @return the new instance
     */
    public static synchronized MLApplication initialize(Context context, MLApplicationSetting setting) {
        // Falls back to the given context when it has no application context, so a non-null
        // context is kept either way.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        serial++;
        // With two calls the keys are "[DEFAULT]#1" then "[DEFAULT]#2", so caches keyed by them do
        // not reuse objects built for the replaced instance.
        instance = new MLApplication(appContext, setting, DEFAULT_APP_NAME + "#" + serial);
        return instance;
    }

    /**
     * @return the instance set up by initialize
     * @throws IllegalStateException when initialize has not been called
     */
    public static synchronized MLApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MLApplication is not initialized, call MLApplication.initialize first");
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * @return the settings given to initialize, or null when they are to be read from the manifest
     */
    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }

    public String getAppName() {
        // The same name for every instance; only the unique key tells instances apart.
        return DEFAULT_APP_NAME;
    }

    /**
     * @return a key that differs between instances, for caches of per-application objects
     */
    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @return the token sent as "Authorization: Bearer ..." with cloud requests: the API key
     */
    public String getAuthorizationToken() {
        return apiKey;
    }

    /**
     * The application's identity for the modules and analytics: app id, package name, app name and
     * whether analytics is accepted.
     *
     * @return a new bundle
     */
    public Bundle toBundle() {
        // Without explicit settings the manifest and package info are read again on every call;
        // openHa is always false, because Factory.create always passes false for acceptHa.
        MLApplicationSetting setting = appSetting != null ? appSetting : MLApplicationSetting.fromResource(appContext);
        Bundle bundle = new Bundle();
        bundle.putString("appid", setting.getAppId());
        bundle.putString("packageName", setting.getPackageName());
        bundle.putString("appName", getAppName());
        bundle.putBoolean("openHa", setting.getAcceptHa());
        return bundle;
    }
}
