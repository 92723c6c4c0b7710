/*
 * Detects the language of text through a cloud REST service and turns the JSON reply into
 * MLDetectedLang entries. getOrCreate caches one instance per application key and setting in a
 * static map, and stop removes it. The Task-based methods run in the background and the sync ones
 * on the caller's thread. All four end in detectFirstBest or detectProbabilities, which build a
 * request, send it through requestDetect, filter scores by the trusted threshold and record
 * analytics events. requestDetect tries each service domain in turn and passes the first HTTP 200
 * reply to parseResponse, which turns a non-zero retCode into an exception.
 */
package com.huawei.hms.mlsdk.langdetect.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.ml.language.common.base.RestErrorResponse;
import com.huawei.hms.ml.language.common.utils.ErrorMessage;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.ResultDomainList;
import com.huawei.hms.ml.language.common.utils.ResultsProcessingUtil;
import com.huawei.hms.ml.language.common.utils.RuleVerificationUtil;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.langdetect.MLDetectedLang;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.Language;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectData;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectResult;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteDetectResults;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteLangDetectReqContent;
import com.huawei.hms.mlsdk.langdetect.cloud.bo.RemoteLangDetectRequest;
import com.huawei.hms.mlsdk.langdetect.internal.HeaderProvider;
import com.huawei.hms.mlsdk.langdetect.internal.LangDetectEventReporter;
import com.huawei.hms.mlsdk.langdetect.internal.LangDetectRestApi;
import com.huawei.hms.mlsdk.langdetect.internal.ServiceClientFactory;
import com.huawei.hms.mlsdk.langdetect.internal.SettingsProvider;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MLRemoteLangDetector {
    /**
     * Same value detectFirstBest substitutes when the setting's threshold is zero or negative: the
     * top language must then score at least 0.5, or the answer is "unknown".
     */
    public static final float FIRST_BEST_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.5f;

    /**
     * Same value detectProbabilities substitutes for a zero or negative setting threshold, so
     * entries scoring below 0.01 are dropped.
     */
    public static final float PROBABILITY_DETECTION_LANGUAGE_TRUSTED_THRESHOLD = 0.01f;

    /**
     * Same text detectFirstBest returns when the result list is empty or its top entry scores
     * below the threshold.
     */
    public static final String UNDETECTION_LANGUAGE_TRUSTED_THRESHOLD = "unknown";

    /**
     * Cache of live detectors keyed by application unique key plus setting. Setting equality
     * depends only on the threshold, so two settings with the same threshold share one detector.
     * getOrCreate holds the class lock while it reads and writes the map.
     */
    private static final Map<AppSettingHolder<MLRemoteLangDetectorSetting>, MLRemoteLangDetector> DETECTORS = new HashMap();

    /**
     * Maps a quota return code to its message and is filled by the static block. parseResponse
     * uses ERROR_MESSAGE_CLOUD_EMPTY for codes that are not here.
     */
    private static Map<String, String> retCodeMessages;

    /**
     * Maps a quota return code to its MLException code; parseResponse turns unmapped codes into 2.
     */
    private static Map<String, Integer> retCodeErrors;

    /**
     * Parallel to quotaErrorCodes and quotaErrorMessages: entry i of each array belongs together,
     * so the three arrays must stay the same length.
     */
    private static String[] quotaRetCodes;

    private static Integer[] quotaErrorCodes;

    private static String[] quotaErrorMessages;

    /**
     * Rebuilt for each URL tried in requestDetect, so it holds the client for the most recent
     * attempt.
     */
    private LangDetectRestApi restApi;

    private MLRemoteLangDetectorSetting setting;

    private boolean stopped;

    private MLApplication application;

    // Maps the cloud quota return codes to their error messages and MLException codes.
    static {
        retCodeMessages = null;
        retCodeErrors = null;
        quotaRetCodes = new String[]{"4003", "4005", "4007"};
        quotaErrorCodes = new Integer[]{9, 9, 9};
        quotaErrorMessages = new String[]{ErrorMessage.ERROR_MESSAGE_MAXIMUM, ErrorMessage.ERROR_MESSAGE_QUOTA_UP,
            ErrorMessage.ERROR_MESSAGE_QUOTA_UP_ON};
        retCodeMessages = new HashMap();
        retCodeErrors = new HashMap();
        // Pairs entries by index. For example, "4005" maps to ERROR_MESSAGE_QUOTA_UP and code 9.
        // The loop length follows quotaRetCodes.
        int index = 0;
        while (true) {
            String[] strArr = quotaRetCodes;
            if (index < strArr.length) {
                retCodeMessages.put(strArr[index], quotaErrorMessages[index]);
                retCodeErrors.put(quotaRetCodes[index], quotaErrorCodes[index]);
                index++;
            } else {
                break;
            }
        }
    }

    /**
     * Private, so instances come only from getOrCreate, which stores them in DETECTORS.
     */
    private MLRemoteLangDetector(MLApplication mLApplication, MLRemoteLangDetectorSetting mLRemoteLangDetectorSetting) {
        this.setting = mLRemoteLangDetectorSetting;
        this.application = mLApplication;
        SmartLog.e("MLRemoteLangDetect", "MLRemoteLangDetector init ok, appName=" + this.application.getAppName());
    }

    /**
     * Returns every language the service reports that scores at least the trusted threshold, in
     * the order the reply lists them.
     */
    private List<MLDetectedLang> detectProbabilities(String str) throws MLException {
        List<String> asList;
        // Opens TranslateEvent and records phase 1, then phase 0 with the input length. The same
        // bundle later gains the language and the result.
        LangDetectEventReporter.getInstance().startEvent("TranslateEvent");
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 1, new Bundle());
        Bundle bundle = new Bundle();
        bundle.putInt("charNum", str.length());
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 0, bundle);
        // Splits the input on the platform file separator and sends each piece as its own content
        // item. The backslash case needs an escaped regex because split takes a regular
        // expression. For example, "hola/hello" on Android becomes two items, though parseResponse
        // reads only the first detected result.
        if (File.separatorChar == '\\') {
            asList = Arrays.asList(str.split("\\\\"));
        } else {
            asList = Arrays.asList(str.split(File.separator));
        }
        List<MLDetectedLang> detectProbabilities =
            requestDetect(buildRequest(asList));
        // A threshold of zero or below counts as unset. For example, the default 0.0 becomes 0.01
        // here, so a score of 0.005 is dropped.
        float trustedThreshold = this.setting.getTrustedThreshold();
        if (trustedThreshold <= 0.0f) {
            trustedThreshold = 0.01f;
        }
        // An empty result skips the event report and is returned unchanged.
        if (detectProbabilities != null && detectProbabilities.size() != 0) {
            // Removes entries in place through the iterator; parseResponse returns an ArrayList,
            // which supports this.
            Iterator<MLDetectedLang> it = detectProbabilities.iterator();
            while (it.hasNext()) {
                if (it.next().getProbability() < trustedThreshold) {
                    it.remove();
                }
            }
            // Filtering can empty the list, and then the reported language is the empty string.
            MLDetectedLang mLDetectedLang = detectProbabilities.size() >= 1 ? detectProbabilities.get(0) : null;
            bundle.putString("language", mLDetectedLang == null ? "" : mLDetectedLang.getLangCode());
            bundle.putBoolean("result", true);
            // Closes the event with phases 0, 2, 3 and 4, the same sequence detectFirstBest uses
            // on success.
            LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 0, bundle);
            LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 2, new Bundle());
            LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 3, new Bundle());
            LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 4, bundle);
            LangDetectEventReporter.getInstance().reportEvent("TranslateEvent");
        }
        return detectProbabilities;
    }

    /**
     * Wraps each string in a content item with an empty first field and keeps the input order.
     */
    private RemoteLangDetectRequest buildRequest(List<String> list) {
        RemoteLangDetectRequest remoteLangDetectRequest = new RemoteLangDetectRequest();
        ArrayList arrayList = new ArrayList();
        for (String str : list) {
            arrayList.add(new RemoteLangDetectReqContent("", str));
        }
        remoteLangDetectRequest.setContents(arrayList);
        return remoteLangDetectRequest;
    }

    /**
     * Decodes the body with Gson and throws IllegalArgumentException if the decoded object is
     * null. On retCode "0" it reads only the first detected result and keeps its non-null
     * languages whose score passes the setting's raw threshold. Any other retCode is reported and
     * then thrown.
     */
    private List<MLDetectedLang> parseResponse(Response<String> response) throws MLException {
        ArrayList arrayList = new ArrayList();
        String body = response.getBody();
        RemoteDetectResults remoteDetectResults = (RemoteDetectResults) new Gson().fromJson(body, RemoteDetectResults.class);
        if (remoteDetectResults != null) {
            String retCode = remoteDetectResults.getRetCode();
            SmartLog.i("MLRemoteLangDetect", "detect responseCode : " + retCode);
            if ("0".equals(retCode)) {
                float trustedThreshold = this.setting.getTrustedThreshold();
                RemoteDetectData data = remoteDetectResults.getData();
                List<RemoteDetectResult> detectedResults;
                if (!(data == null || (detectedResults = data.getDetectedResults()) == null)) {
                    if (!detectedResults.isEmpty()) {
                        RemoteDetectResult remoteDetectResult = detectedResults.get(0);
                        if (remoteDetectResult != null) {
                            List<Language> languages = remoteDetectResult.getLanguages();
                            if (!(languages == null || languages.isEmpty())) {
                                for (Language language : languages) {
                                    if (language != null) {
                                        float score = language.getScore();
                                        // A negative threshold keeps every entry, and 0.0 drops
                                        // only negative scores. For example, a threshold of 0.3
                                        // drops a 0.2 score but keeps 0.3.
                                        if (trustedThreshold >= 0.0f && score < trustedThreshold) {
                                            continue;
                                        }
                                        arrayList.add(new MLDetectedLang(score, language.getLanguage()));
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                reportError(retCode);
                // Code "2002" becomes an IllegalArgumentException carrying the processed server
                // message. Other codes become MLException: "4003" gives ERROR_MESSAGE_MAXIMUM with
                // code 9, and an unmapped "5000" gives ERROR_MESSAGE_CLOUD_EMPTY with code 2.
                if (!"2002".equals(retCode)) {
                    String message = retCodeMessages.get(retCode);
                    if (message == null) {
                        message = ErrorMessage.ERROR_MESSAGE_CLOUD_EMPTY;
                    }
                    Integer num = retCodeErrors.get(retCode);
                    throw new MLException(message, num == null ? 2 : num.intValue());
                }
                throw new IllegalArgumentException(ResultsProcessingUtil.getMessage(remoteDetectResults.getRetMsg()));
            }
        } else {
            throw new IllegalArgumentException("Cloud service return the empty result.");
        }
        return arrayList;
    }

    public Task<String> firstBestDetect(final String str) {
        // Runs detectFirstBest on a background thread; any exception it throws fails the returned
        // Task rather than reaching the caller.
        return Tasks.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SmartLog.e("MLRemoteLangDetect", "first best detect");
                return MLRemoteLangDetector.this.detectFirstBest(str);
            }
        });
    }

    public Task<List<MLDetectedLang>> probabilityDetect(final String str) {
        // Same background pattern, applied to detectProbabilities.
        return Tasks.callInBackground(new Callable<List<MLDetectedLang>>() {
            @Override
            public List<MLDetectedLang> call() throws Exception {
                return MLRemoteLangDetector.this.detectProbabilities(str);
            }
        });
    }

    /**
     * Removes this detector from the cache and marks it stopped. Only the first call has any
     * effect.
     */
    public void stop() {
        if (!this.stopped) {
            // Rebuilds the key from the same unique key and setting that getOrCreate used, so it
            // matches the cached entry.
            AppSettingHolder create = AppSettingHolder.create(this.application.getUniqueKey(), this.setting);
            DETECTORS.remove(create);
            this.stopped = true;
        }
    }

    public String syncFirstBestDetect(String str) throws MLException {
        // Runs on the calling thread, network request included, and converts any exception to
        // MLException through ExceptionUtils.
        try {
            SmartLog.d("MLRemoteLangDetect", "first best detect");
            return detectFirstBest(str);
        } catch (Exception e) {
            SmartLog.e("MLRemoteLangDetect", "sync first best detect error");
            throw ExceptionUtils.getMlException(e);
        }
    }

    public List<MLDetectedLang> syncProbabilityDetect(String str) throws MLException {
        // Same synchronous wrapping, applied to detectProbabilities.
        try {
            SmartLog.d("MLRemoteLangDetect", "sync probability detect");
            return detectProbabilities(str);
        } catch (Exception e) {
            SmartLog.e("MLRemoteLangDetect", "sync probability detect error");
            throw ExceptionUtils.getMlException(e);
        }
    }

    public static synchronized MLRemoteLangDetector getOrCreate(MLApplication mLApplication, MLRemoteLangDetectorSetting mLRemoteLangDetectorSetting) {
        MLRemoteLangDetector mLRemoteLangDetector;
        synchronized (MLRemoteLangDetector.class) {
            // An equal key returns the existing instance; otherwise a new one is stored and
            // returned.
            AppSettingHolder create = AppSettingHolder.create(mLApplication.getUniqueKey(), mLRemoteLangDetectorSetting);
            mLRemoteLangDetector = DETECTORS.get(create);
            if (mLRemoteLangDetector == null) {
                mLRemoteLangDetector = new MLRemoteLangDetector(mLApplication, mLRemoteLangDetectorSetting);
                DETECTORS.put(create, mLRemoteLangDetector);
            }
        }
        return mLRemoteLangDetector;
    }

    /**
     * Unlike detectProbabilities, sends the whole string as one content item without splitting.
     * Only the first entry is checked, and with a zero or negative threshold it must score at
     * least 0.5. For example, 0.8 returns its code and 0.42 returns "unknown".
     */
    private String detectFirstBest(String str) throws MLException {
        LangDetectEventReporter.getInstance().startEvent("TranslateEvent");
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 1, new Bundle());
        Bundle bundle = new Bundle();
        bundle.putInt("charNum", str.length());
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 0, bundle);
        // parseResponse has already dropped entries below a non-negative setting threshold, so a
        // positive threshold is applied twice with the same outcome.
        List<MLDetectedLang> results = requestDetect(buildRequest(Arrays.asList(str)));
        if (results != null && !results.isEmpty()) {
            float trustedThreshold =
                this.setting.getTrustedThreshold();
            if (trustedThreshold <= 0.0f) {
                trustedThreshold = 0.5f;
            }
            MLDetectedLang mLDetectedLang = results.get(0);
            if (mLDetectedLang != null) {
                String langCode =
                    mLDetectedLang.getLangCode();
                if (mLDetectedLang.getProbability() >= trustedThreshold) {
                    bundle.putString("language", langCode);
                    bundle.putBoolean("result", true);
                    LangDetectEventReporter.getInstance().recordEvent(
                        "TranslateEvent", 0, bundle);
                    LangDetectEventReporter.getInstance().recordEvent(
                        "TranslateEvent", 2, new Bundle());
                    LangDetectEventReporter.getInstance().recordEvent(
                        "TranslateEvent", 3, new Bundle());
                    LangDetectEventReporter.getInstance().recordEvent(
                        "TranslateEvent", 4, bundle);
                    LangDetectEventReporter.getInstance().reportEvent(
                        "TranslateEvent");
                    return langCode;
                }
            }
        }
        // Reached for an empty list, a null first entry or a low score; this path closes no
        // analytics event.
        SmartLog.e("MLRemoteLangDetect", "cloudResponse is empty");
        return "unknown";
    }

    /**
     * Sends the request to each service URL in turn and returns the parsed list from the first
     * HTTP 200 reply. Exceptions from parseResponse propagate at once; only an IOException moves
     * on to the next URL.
     */
    private List<MLDetectedLang> requestDetect(RemoteLangDetectRequest remoteLangDetectRequest) throws MLException {
        boolean success;
        String errorBodyText;
        // A null or empty URL list fails before any request is sent.
        List<String> urlList = GrsUtils.addHttpsHeaders(ResultDomainList.getDomainListUrl());
        if (urlList == null || urlList.isEmpty()) {
            throw new IllegalArgumentException("urlList is empty, fail to lang detect");
        }
        boolean tokenInvalid = false;
        Response<String> response = null;
        // Headers come from the global MLApplication instance, not this detector's application.
        // Invalid headers end in the IllegalArgumentException at the bottom.
        Map<String, String> headers = new HeaderProvider.HeaderProviderBuilder(new SettingsProvider(MLApplication.getInstance())).build().getHeaders();
        if (!RuleVerificationUtil.isHeaderInvalidate(headers)) {
            List<MLDetectedLang> list = null;
            success = false;
            final String json = new Gson().toJson(remoteLangDetectRequest);
            // Stays -1 when no URL produced a response, for example when every attempt threw
            // IOException.
            int errorCode = -1;
            // Try each domain until one answers with HTTP 200.
            for (String url : urlList) {
                try {
                    SmartLog.i("MLRemoteLangDetect", "request start, url = " + url, false);
                    this.restApi =
                        ServiceClientFactory
                            .getInstance()
                            .createRestClient(url)
                            .create(LangDetectRestApi.class);
                    final Response<String> response2 =
                        this.restApi
                            .postRequest("v1/translation/language/detect", headers, json)
                            .execute();
                    success = response2 != null && response2.getCode() == 200;
                    if (response2 != null) {
                        SmartLog.e("MLRemoteLangDetect", "response=" + response2.toString());
                    }
                    if (success) {
                        SmartLog.i("MLRemoteLangDetect", "response isSuccess");
                        list = parseResponse(response2);
                        SmartLog.i("MLRemoteLangDetect", "result isSuccess");
                        break;
                    }
                    // Keeps the most recent non-200 reply; an IOException on a later URL leaves it
                    // unchanged.
                    response = response2;
                } catch (IOException e) {
                    SmartLog.e("MLRemoteLangDetect", "Error===>" + e.getMessage());
                }
            }
            if (success) {
                return list;
            }
            if (response != null) {
                errorCode = response.getCode();
            }
            // Every failure path reports first, and the status then decides which exception is
            // thrown.
            reportError(String.valueOf(errorCode));
            // Only a 401 goes on to the token check; any other status, or no response at all, is a
            // network error.
            if (response == null || response.getCode() != 401) {
                throw new IllegalArgumentException("network error, failed to lang detect.");
            }
            ResponseBody errorBody = response.getErrorBody();
            if (errorBody != null) {
                try {
                    // Decoded with the platform default charset.
                    errorBodyText = new String(errorBody.bytes());
                } catch (IOException e) {
                    SmartLog.e("MLRemoteLangDetect", "detect isTokenInvalid io exception");
                    errorBodyText = null;
                }
                if (errorBodyText != null && !TextUtils.isEmpty(errorBodyText)) {
                    try {
                        // retCode "001001" in the error body marks the token invalid (MLException
                        // 19); any other body, including malformed JSON, gives MLException 15. For
                        // example, an IOException on the first URL followed by a 401 with "001001"
                        // on the second gives 19.
                        if ("001001".equals(((RestErrorResponse) new Gson().fromJson(errorBodyText, RestErrorResponse.class)).getRetCode())) {
                            tokenInvalid = true;
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }
            }
            if (tokenInvalid) {
                throw new MLException("Token is invalid or expired.", 19);
            }
            throw new MLException("Identity authentication required.", 15);
        }
        throw new IllegalArgumentException("header param error, fail to lang detect");
    }

    /**
     * Records failure phases 5, 2 and 4 with the code as errMsg and result false, then reports the
     * event the detect method opened. Callers pass either a server retCode or an HTTP status.
     */
    private void reportError(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("errMsg", str);
        bundle.putBoolean("result", false);
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 5, bundle);
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 2, new Bundle());
        LangDetectEventReporter.getInstance().recordEvent("TranslateEvent", 4, bundle);
        LangDetectEventReporter.getInstance().reportEvent("TranslateEvent");
    }
}
