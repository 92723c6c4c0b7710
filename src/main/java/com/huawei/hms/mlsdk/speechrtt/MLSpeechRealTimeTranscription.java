/*
 * Singleton that runs streaming speech recognition through an AsrEngine. It relays the engine's
 * energy, result, state and error callbacks to one registered
 * MLSpeechRealTimeTranscriptionListener, translating engine codes and results into the public
 * constants and Bundle keys. Callers set the listener and then call startRecognizing, which builds
 * an AsrEngineConfig from the public config and creates the engine. destroy tears the engine down
 * and is the only place that clears the started flag, so it must run before a new session can
 * begin. Separately, getLanguages fetches the supported language list over HTTP and posts the
 * outcome to a per-request LanguageCallback on the main thread.
 */
package com.huawei.hms.mlsdk.speechrtt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.mlsdk.aft.upload.MiscUtils;
import com.huawei.hms.mlsdk.asr.engine.AsrEngine;
import com.huawei.hms.mlsdk.asr.engine.AsrEngineConfig;
import com.huawei.hms.mlsdk.asr.engine.AsrError;
import com.huawei.hms.mlsdk.asr.engine.AsrResult;
import com.huawei.hms.mlsdk.asr.engine.cloud.vo.AsrLanguageResponse;
import com.huawei.hms.mlsdk.asr.engine.cloud.vo.RttSegment;
import com.huawei.hms.mlsdk.asr.engine.utils.HttpUtils;
import com.huawei.hms.mlsdk.asr.engine.utils.JsonUtil;
import com.huawei.hms.mlsdk.asr.engine.utils.SmartLogger;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-Time Transcription engine.
 */
public class MLSpeechRealTimeTranscription {
    private static final String TAG = "MLSpeechRealTimeTranscription";

    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed object written by
     * another thread.
     */
    private static volatile MLSpeechRealTimeTranscription instance;
    /**
     * Read on every engine callback, so replacing it mid-session takes effect at the next
     * callback. When it is null, a result destroys the engine and other events are dropped.
     */
    private MLSpeechRealTimeTranscriptionListener mAsrListener;
    /**
     * Non-null only from startRecognizing until destroy, which nulls it.
     */
    private AsrEngine mAsrEngine;
    /**
     * Bound to the main looper, so LanguageCallback methods run on the UI thread whichever thread
     * the HTTP callback arrives on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true on start and reset only by destroy. An engine error or the end of a session leaves
     * it true, so later starts are refused until destroy is called.
     */
    private volatile boolean mHasStartedRecognized;

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private MLSpeechRealTimeTranscription(){
    }

    /**
     * Get the MLSpeechRealTimeTranscription instance.
     *
     * @return MLSpeechRealTimeTranscription instance
     */
    public static MLSpeechRealTimeTranscription getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (MLSpeechRealTimeTranscription.class) {
                if (instance == null) {
                    instance = new MLSpeechRealTimeTranscription();
                }
            }
        }
        return instance;
    }

    /**
     * Convert RTT encapsulated internal word starttime endtime offset and text to
     * the result class of external transfer (publics). Missing times become "0".
     */
    private ArrayList<MLSpeechRealTimeTranscriptionResult> getWordOrSentenceResult(ArrayList<RttSegment> list) {
        // Null or empty input yields a new empty list rather than null, so the Bundle always
        // carries a list.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<MLSpeechRealTimeTranscriptionResult> resultList = new ArrayList<>();
        for (RttSegment segment : list) {
            // Null segments are skipped, so the output can be shorter than the input.
            if (segment != null) {
                String startTime = segment.getStartTime();
                // Example: a segment with start "", end "1200" and text "hi" becomes ("0", "1200",
                // "hi"). The text is passed through as is, even when null.
                if (TextUtils.isEmpty(startTime)) {
                    startTime = "0";
                }
                String endTime = segment.getEndTime();
                if (TextUtils.isEmpty(endTime)) {
                    endTime = "0";
                }
                MLSpeechRealTimeTranscriptionResult result = new MLSpeechRealTimeTranscriptionResult(
                        startTime, endTime, segment.getText());
                resultList.add(result);
            }
        }
        return resultList;
    }

    /**
     * Posts the error to the request's callback on the main thread. A null callback drops the
     * error silently.
     */
    private void onError(final LanguageCallback callback, final int code, final String result) {
        // Posted rather than called directly so the callback runs on the main thread. The null
        // check happens inside the runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onError(code, result);
            }
        });
    }

    /**
     * Same delivery rule as onError: main thread, the request's own callback.
     */
    private void onResult(final LanguageCallback callback, final List<String> languages) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResult(languages);
            }
        });
    }

    /**
     * Destroy the underlying recognition engine and reset the recognizing state.
     */
    public void destroy() {
        if (mAsrEngine != null) {
            mAsrEngine.destroy();
            mAsrEngine = null;
        }
        mHasStartedRecognized = false;
    }

    /**
     * Obtain the languages supported by the real-time transcription service and return them through the callback.
     *
     * @param callback receives the language list or an error on the main thread
     */
    public void getLanguages(final LanguageCallback callback) {
        // A fresh list per call. It reaches onResult only after every element has been added, so
        // the callback never sees a partly filled list.
        final List<String> languages = new ArrayList<>();
        // Used only to log the request's elapsed time on success.
        final long startTime = System.currentTimeMillis();

        HttpClient httpClient = HttpUtils.getInstance().getOkHttpClient();
        // Asynchronous: this method returns at once, and every outcome below is delivered through
        // onError or onResult.
        HttpUtils.getInstance().requestSupportLanguages(httpClient, "/v1/asr/languages?serviceInterface=ASR_LONG",
                new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(final Submit<ResponseBody> submit, final Throwable throwable) {
                        SmartLogger.e(TAG, "language list unavailable:"
                                + throwable.getMessage());
                        // Transport failures are reported as ERR_NO_NETWORK, with the throwable's
                        // message appended.
                        onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                                "language list unavailable:" + throwable.getMessage());
                    }

                    @Override
                    public void onResponse(final Submit<ResponseBody> submit, final Response<ResponseBody> response)
                            throws IOException {
                        // Parse the supported language list from the response.
                        if (response == null || response.getBody() == null) {
                            onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                                    "response is null");
                            return;
                        }
                        // The whole body is read into a string using the platform default charset.
                        // It is then parsed twice: Gson reads the return code and message, and
                        // org.json reads the language array.
                        String result = new String(response.getBody().bytes());
                        Gson gson = new Gson();
                        AsrLanguageResponse resp;
                        try {
                            // A JsonParseException is caught and treated like a null result, so a
                            // malformed body and an empty one both report ERR_NO_NETWORK.
                            resp = gson.fromJson(result, AsrLanguageResponse.class);
                        } catch (JsonParseException e) {
                            SmartLogger.e(TAG, "language list parse error.", e);
                            resp = null;
                        }
                        if (resp == null) {
                            onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                                    "Abnormal network connection.");
                            return;
                        }

                        // A missing or empty return code is treated as a connection failure.
                        String code = resp.getRetCode();
                        if (TextUtils.isEmpty(code)) {
                            SmartLogger.e(TAG, "connect failed:" + resp.getRetMsg());
                            onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                                    "Abnormal network connection.");
                            return;
                        }
                        // Only "0" counts as success. "001001" maps to ERR_INVALIDE_TOKEN and any
                        // other code to ERR_NO_NETWORK, each carrying the server's message.
                        if (code.equals("0")) {
                            SmartLogger.d(TAG, "language list response=" + result);
                            // From here on, every failure reports ERR_SERVICE_UNAVAILABLE instead
                            // of ERR_NO_NETWORK.
                            if (!HttpUtils.getInstance().isLegalJson(result)) {
                                SmartLogger.e(TAG, "language list parse error.[" + result + "]");
                                onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE,
                                        "language list parse error.[" + result + "]");
                                return;
                            }
                            try {
                                // The languages are read from result.languages. Example: a
                                // "result" object holding "languages": ["en-US", "zh-CN"] yields a
                                // two-element list in that order.
                                JSONObject object = JsonUtil.parseJson(result).getJSONObject("result");
                                JSONArray contents = MiscUtils.getJsonArray(object, "languages");

                                // An absent or empty array is reported as an error, so onResult
                                // never receives an empty list.
                                if (contents == null || contents.length() == 0) {
                                    SmartLogger.e(TAG, "Response json not contain languages");
                                    onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE,
                                            "Response json not contain languages");
                                    return;
                                }
                                for (int i = 0; i < contents.length(); i++) {
                                    String language = contents.getString(i);
                                    languages.add(language);
                                }
                                onResult(callback, languages);
                                SmartLogger.d(TAG, "request support languages time is : "
                                        + (System.currentTimeMillis() - startTime));
                            } catch (JSONException e) {
                                // A missing "result" object or an unreadable array element lands
                                // here.
                                SmartLogger.e(TAG, "JSONException", e);
                                onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE,
                                        "JSONException" + e.getMessage());
                            }
                        } else if (code.equals("001001")) {
                            SmartLogger.e(TAG, "Abnormal network connection.");
                            onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_INVALIDE_TOKEN,
                                    resp.getRetMsg());
                        } else {
                            SmartLogger.e(TAG, "connect failed:" + resp.getRetMsg());
                            onError(callback, MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK,
                                    resp.getRetMsg());
                        }
                    }
                }
        );
    }

    /**
     * Set the recognition result listener MLSpeechRealTimeTranscriptionListener
     * to receive the recognized text.
     *
     * @param listener MLSpeechRealTimeTranscriptionListener
     */
    public void setRealTimeTranscriptionListener(MLSpeechRealTimeTranscriptionListener listener) {
        // Can be called before or during a session, since the engine callbacks read the field each
        // time.
        this.mAsrListener = listener;
    }

    /**
     * Start real-time speech recognition. Set the listener with
     * setRealTimeTranscriptionListener before calling this method. When
     * MLSpeechRealTimeTranscriptionConstants#STATE_LISTENING is returned in
     * onState(int state, Bundle params), you can start speaking. Calls made while
     * recognition is already running are ignored.
     */
    public void startRecognizing(MLSpeechRealTimeTranscriptionConfig mrConfig) {
        // A repeated call returns with no callback, so the caller gets no feedback beyond the log.
        if (mHasStartedRecognized) {
            SmartLogger.w(TAG, "AsrRecognizer is processing now");
            return;
        }
        // Set before the engine is built, so a call made during setup is also refused.
        mHasStartedRecognized = true;
        SmartLogger.i(TAG, "start Recognizing");
        AsrEngineConfig config = new AsrEngineConfig();
        // A null config leaves language, punctuation, offsets and scenes at AsrEngineConfig's
        // defaults. The settings below apply either way.
        if (mrConfig != null) {
            config.setLanguage(mrConfig.getLanguage());
            config.setEnablePunctuation(mrConfig.isPunctuationEnable());
            config.setWordTimeOffset(mrConfig.isWordTimeOffsetEnable());
            config.setSentenceTimeOffset(mrConfig.isSentenceTimeOffsetEnable());
            config.setScenes(mrConfig.getScenes());
        }
        config.setRecognizerType(1);
        // The start-mute, end-mute and total audio limits are set to the largest int, the longest
        // these int settings allow.
        config.setVadEndMuteDuration(Integer.MAX_VALUE);
        config.setMaxAudioDuration(Integer.MAX_VALUE);
        config.setVadStartMuteDuration(Integer.MAX_VALUE);
        // These callbacks call the listener directly on the engine's calling thread. Unlike
        // LanguageCallback, they are not posted to mHandler.
        mAsrEngine = new AsrEngine(config, new AsrEngine.Callback() {
            @Override
            public void onEnergy(double energy, byte[] pcmData, Bundle headInfo) {
                if (mAsrListener != null) {
                    // Energy is narrowed from double to float for the public listener.
                    mAsrListener.onVoiceDataReceived(pcmData, (float)energy, headInfo);
                }
            }

            @Override
            public void onError(AsrError asrError, final String asrErrorMessage) {
                // Map engine error codes to the public error codes.
                String resultMsg = ",errorMessage: ";
                // Example: with a null message and sub-code 4006, the listener receives ",subError
                // code: 4006,errorMessage: no error message" together with
                // ERR_SERVICE_UNSUBSCRIBED.
                if (asrError.getMessage() == null) {
                    resultMsg += "no error message";
                } else {
                    resultMsg += asrError.getMessage();
                }
                int code = asrError.getErrorCode();
                // Example: engine code 7 becomes ERR_NO_NETWORK (13202).
                int changeCode = translateErrorCode(code);
                Integer subCode = asrError.getSubErrorCode();
                if (mAsrListener != null) {
                    // A network error produces two callbacks: first onState with STATE_NO_NETWORK,
                    // then onError.
                    if (changeCode == MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK) {
                        mAsrListener.onState(MLSpeechRealTimeTranscriptionConstants.STATE_NO_NETWORK, new Bundle());
                    }
                    if (subCode != null) {
                        resultMsg = ",subError code: " + subCode + resultMsg;
                        // A listed sub-code overrides the translated code: 3022 and 4005 give
                        // ERR_SERVICE_CREDIT, 4006 gives ERR_SERVICE_UNSUBSCRIBED and 4007 gives
                        // ERR_SERVICE_FREE_USED_UP. Any other sub-code keeps the translated code
                        // but is still added to the message.
                        if (subCode == 3022
                                || subCode == 4005) {
                            mAsrListener.onError(MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_CREDIT,
                                    resultMsg);
                        } else if (subCode == 4006) {
                            mAsrListener.onError(MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNSUBSCRIBED,
                                    resultMsg);
                        } else if (subCode == 4007) {
                            mAsrListener.onError(MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_FREE_USED_UP,
                                    resultMsg);
                        } else {
                            mAsrListener.onError(changeCode, resultMsg);
                        }
                    } else {
                        mAsrListener.onError(changeCode, resultMsg);
                    }
                }
                // Logged even when no listener is set.
                SmartLogger.d(TAG, "onError code:" + changeCode + resultMsg);
            }

            @Override
            public void onResult(AsrResult asrResult) {
                // With no listener, the first result destroys the engine and clears the started
                // flag.
                if (mAsrListener == null) {
                    destroy();
                    return;
                }
                // A new Bundle is built for each result, so the listener may keep it.
                Bundle bundle = new Bundle();
                switch (asrResult.getRetCode()) {
                    // Code 3 is consumed without calling the listener.
                    case 3: {
                        break;
                    }
                    case 4: {
                        // Code 4 sends a Bundle holding only the partial-final flag, with no text
                        // and no offset lists.
                        bundle.putBoolean(MLSpeechRealTimeTranscriptionConstants.RESULTS_PARTIALFINAL, true);
                        mAsrListener.onRecognizingResults(bundle);
                        break;
                    }

                    case 5:
                    case 8: {
                        // Codes 5 and 8 are handled the same way, and a result with null text is
                        // dropped. Both offset lists are always included, and are empty when the
                        // engine supplied none.
                        if (asrResult.getText() != null) {
                            bundle.putString(MLSpeechRealTimeTranscriptionConstants.RESULTS_RECOGNIZING,
                                    asrResult.getText());
                            bundle.putBoolean(MLSpeechRealTimeTranscriptionConstants.RESULTS_PARTIALFINAL,
                                    asrResult.isFinal());

                            ArrayList<MLSpeechRealTimeTranscriptionResult> wordOffsetList = getWordOrSentenceResult(
                                    asrResult.getWordOffsetList());
                            ArrayList<MLSpeechRealTimeTranscriptionResult> sentenceOffsetList = getWordOrSentenceResult(
                                    asrResult.getSentenceOffsetList());

                            bundle.putParcelableArrayList(MLSpeechRealTimeTranscriptionConstants.RESULTS_WORD_OFFSET,
                                    wordOffsetList);
                            bundle.putParcelableArrayList(MLSpeechRealTimeTranscriptionConstants.RESULTS_SENTENCE_OFFSET,
                                    sentenceOffsetList);
                            mAsrListener.onRecognizingResults(bundle);
                        } else {
                            SmartLogger.d(TAG, "RECOGNIZING result.getText() is null");
                        }
                        break;
                    }
                    default: {
                        SmartLogger.w(TAG, "!!! other code -->" + asrResult.getRetCode());
                        break;
                    }
                }
            }

            @Override
            public void onState(int stateCode) {
                SmartLogger.d(TAG, "status code：" + stateCode);
                if (mAsrListener == null) {
                    return;
                }
                switch (stateCode) {
                    // STATE_LISTENING produces two callbacks: onStartListening, then onState with
                    // the same code.
                    case MLSpeechRealTimeTranscriptionConstants.STATE_LISTENING: {
                        SmartLogger.d(TAG, "please start speeching");
                        mAsrListener.onStartListening();
                        mAsrListener.onState(stateCode, new Bundle());
                        break;
                    }
                    // State 10 only calls onStartingOfSpeech and is not forwarded to onState.
                    case 10: {
                        SmartLogger.d(TAG, "user started to speech");
                        mAsrListener.onStartingOfSpeech();
                        break;
                    }
                    default: {
                        // Any other state is passed through unchanged with an empty Bundle.
                        mAsrListener.onState(stateCode, new Bundle());
                        break;
                    }
                }
            }
        });

        // mAsrEngine is assigned before create runs, so a destroy triggered from a callback can
        // reach the engine.
        mAsrEngine.create();
    }

    /**
     * Convert an engine error code to the corresponding public error code.
     */
    private int translateErrorCode(int code) {
        // Only four codes are matched. 6 is returned as itself, and any unlisted code passes
        // through unchanged, so the listener can receive raw engine codes. Examples: 40 becomes
        // 13203, 44 becomes 13219 and 12 stays 12.
        if (code == 6) {
            return 6;
        } else if (code == 7) {
            return MLSpeechRealTimeTranscriptionConstants.ERR_NO_NETWORK;
        } else if (code == 40) {
            return MLSpeechRealTimeTranscriptionConstants.ERR_SERVICE_UNAVAILABLE;
        } else if (code == 44) {
            return MLSpeechRealTimeTranscriptionConstants.ERR_INVALIDE_TOKEN;
        }
        return code;
    }

    /**
     * Per-request callback for getLanguages. Each response path calls exactly one of these
     * methods, always on the main thread.
     */
    public interface LanguageCallback {
        void onError(int errorCode, String errorMsg);
        void onResult(List<String> languageList);
    }
}
