/*
 * Runs audio transcription through one shared engine and reports results and errors to a single
 * listener. Long recognition gives each task a generated id and its own WorkThread, which is
 * stored in two maps. The task is then driven by numbered messages sent to that thread's handler:
 * 2 uploads, 10 starts, 12 destroys and 14 closes. Short recognition and fetching long results are
 * passed to an AftAsyncTaskManager, which exists only after init. Language lists come from an HTTP
 * request, and their callbacks are posted to the main thread. init should run before the other
 * calls, since it creates the manager and opens the task database.
 */
package com.huawei.hms.mlsdk.aft.cloud;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.aft.AftErrorsMessage;
import com.huawei.hms.mlsdk.aft.cloud.bo.AftLanguageResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongContent;
import com.huawei.hms.mlsdk.aft.upload.AftAsyncTaskManager;
import com.huawei.hms.mlsdk.aft.upload.AftLogger;
import com.huawei.hms.mlsdk.aft.upload.DatabaseManager;
import com.huawei.hms.mlsdk.aft.upload.FileUtils;
import com.huawei.hms.mlsdk.aft.upload.MiscUtils;
import com.huawei.hms.mlsdk.aft.upload.NetworkRequestHelper;
import com.huawei.hms.mlsdk.aft.upload.StringBuilderUtils;
import com.huawei.hms.mlsdk.aft.upload.UploadWorkHandler;
import com.huawei.hms.mlsdk.aft.upload.WorkThread;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine for ml remote aft
 *
 */
public class MLRemoteAftEngine {
    private static final String TAG = "MLRemoteAftEngine";

    /**
     * Only this HTTP status, with a body present, is parsed as a language list; any other status
     * becomes error 11108.
     */
    private static final int RESPONSE_CODE_OK = 200;

    /**
     * Upper bound on uploads running at the same time, used in the busy check in startWork.
     */
    private static final int MAXIMUM_TASK = 10;

    /**
     * Lazily created singleton, guarded by the class lock in getInstance.
     */
    private static MLRemoteAftEngine instance;

    /**
     * Bound to the main looper, so LanguageCallback methods always run on the UI thread, whatever
     * thread the network callback uses.
     */
    private final Handler mHandler;

    private MLRemoteAftListener listener;

    private AftAsyncTaskManager asyncTask;

    private Context context;

    /**
     * Remaining upload slots. startWork subtracts one for each upload it launches, and
     * uploadFileSuccess adds one back.
     */
    private int currentMaxTaskNum = MAXIMUM_TASK;

    /**
     * Every started task by id. Control calls (start, pause, destroy, close, listener changes)
     * find a task's handler here.
     */
    private Map<String, WorkThread> workThreadMap = new ConcurrentHashMap<>();

    /**
     * Tasks whose upload has not yet succeeded. Its size drives the busy check, and entries leave
     * it in uploadFileSuccess while staying in workThreadMap.
     */
    private Map<String, WorkThread> changeThreadMap = new ConcurrentHashMap<>();

    private MLRemoteAftEngine() {
        mHandler = new Handler(Looper.getMainLooper());
        // The engine keeps the application context from MLApplication; init takes its own context
        // for the task manager and the database.
        context = MLApplication.getInstance().getAppContext();
    }

    /**
     * get aft engine
     *
     * @return engine instance
     */
    public static MLRemoteAftEngine getInstance() {
        // Locking on every call keeps two threads from each creating an instance on first use.
        synchronized (MLRemoteAftEngine.class) {
            if (instance == null) {
                instance = new MLRemoteAftEngine();
            }
            return instance;
        }
    }

    /**
     * for get language list
     *
     * @param callback callback
     * @param url url
     */
    private void getLanguages(final LanguageCallback callback, String url) {
        // Filled only on the success path and handed to onResult once all language entries are
        // copied.
        final List<String> mList = new ArrayList<>();
        final long selectTimeCost = System.currentTimeMillis();
        HttpClient httpClient = NetworkRequestHelper.getInstance().getHttpClient();
        // The callback runs off the main thread. Every outcome goes through onError or onResult,
        // which post to mHandler.
        NetworkRequestHelper.getInstance().sendRequest(httpClient, url, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> call, Throwable b) {
                // A transport failure is reported as 11108, using the throwable's message instead
                // of the fixed 11108 text.
                AftLogger.e(TAG, StringBuilderUtils.newBuilder("language list unavailable:")
                        .append(b.getMessage()).toString());
                onError(callback, 11108, StringBuilderUtils.newBuilder("language list unavailable:")
                        .append(b.getMessage()).toString());
            }

            @Override
            public void onResponse(Submit<ResponseBody> call, Response<ResponseBody> response) throws IOException {
                String responseResult;
                AftLanguageResponse mlRemoteAftRestResult = null;
                AftLogger.i(TAG, StringBuilderUtils.newBuilder("response: ").append(response.getCode()).toString());
                if (response.getCode() == RESPONSE_CODE_OK && response.getBody() != null) {
                    responseResult = new String(response.getBody().bytes());
                    try {
                        // Gson is used only to read retCode and retMsg. A JsonSyntaxException
                        // leaves the result null, which the next check reports as 11108.
                        mlRemoteAftRestResult = new Gson().fromJson(responseResult, AftLanguageResponse.class);
                    } catch (JsonSyntaxException e) {
                        AftLogger.e(TAG, "JsonSyntaxException");
                    }

                    if (mlRemoteAftRestResult == null) {
                        onError(callback, 11108, AftErrorsMessage.getErrorMessage(11108));
                        return;
                    }
                    String code = mlRemoteAftRestResult.getRetCode();
                    // A missing or empty retCode is treated like a failed connection (11108).
                    if (TextUtils.isEmpty(code)) {
                        AftLogger.e(TAG, StringBuilderUtils.newBuilder("connect failed:")
                                .append(mlRemoteAftRestResult.getRetMsg()).toString());
                        onError(callback, 11108, AftErrorsMessage.getErrorMessage(11108));
                        return;
                    }
                    // Code "0" means success. The raw body must also pass isValidResponse, and is
                    // then parsed again as a JSONObject to reach result.languages.
                    if (code.equals("0")) {
                        if (NetworkRequestHelper.getInstance().isValidResponse(responseResult)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(responseResult);
                            } catch (JSONException e) {
                                AftLogger.e("JsonUtil", "parseJson failed.JSONException");
                            }
                            try {
                                JSONArray jsonArray = MiscUtils
                                    .getJsonArray(jsonObject.getJSONObject("result"), "languages");
                                // A missing or empty languages array is reported as 11198, a code
                                // that AftErrorsMessage does not map, so a literal message is
                                // used.
                                if (jsonArray == null || jsonArray.length() == 0) {
                                    AftLogger.e(TAG, "Response json not contain languages");
                                    onError(callback, 11198, "Response json not contain languages");
                                } else {
                                    // Copies each array element as a string, in server order; an
                                    // element that is not a string raises a JSONException,
                                    // reported as 11198.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        mList.add(jsonArray.getString(i));
                                    }
                                    onResult(callback, mList);
                                    long end = System.currentTimeMillis();
                                    Long timeCost = end - selectTimeCost;
                                }
                            } catch (JSONException e) {
                                AftLogger.d(TAG, "JSONException", e);
                                onError(callback, 11198, StringBuilderUtils.newBuilder("JSONException")
                                        .append(e.getMessage()).toString());
                            }
                        } else {
                            AftLogger.e(TAG, "language list parse error.[" + responseResult + "]");
                            // The whole response body is put into both the log and the error
                            // message.
                            onError(callback, 11198, "language list parse error.[" + responseResult + "]");
                        }
                    } else {
                        // Server code "001001" is reported as 11119, the authentication failure
                        // message.
                        if (code.equals("001001")) {
                            AftLogger.e(TAG, "Abnormal network connection.");
                            onError(callback, 11119, AftErrorsMessage.getErrorMessage(11119));
                        } else {
                            AftLogger.e(TAG, StringBuilderUtils.newBuilder("connect failed:")
                                    .append(mlRemoteAftRestResult.getRetMsg()).toString());
                            // Any other non-zero server code passes the server's own retMsg
                            // through, under error 11108.
                            onError(callback, 11108, mlRemoteAftRestResult.getRetMsg());
                        }
                    }
                } else {
                    AftLogger.e(TAG, StringBuilderUtils.newBuilder("connect failed, response is ")
                            .append(response.getCode()).toString());
                    onError(callback, 11108, AftErrorsMessage.getErrorMessage(11108));
                }
            }
        });
    }

    /**
     * Posts the error to the main thread; if the callback is null, the post still happens but does
     * nothing.
     */
    private void onError(final LanguageCallback callback, final int errorCode, final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Posts the list to the main thread. The caller receives the same list instance that was
     * filled above.
     */
    private void onResult(final LanguageCallback callback, final List<String> results) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(results);
                }
            }
        });
    }

    /**
     * start Work
     *
     * @param path  path
     * @param langRequest langRequest
     */
    private void startWork(String path, LongContent langRequest) {
        // The current listener is passed to the AftAsyncTaskManager again here on every start.
        if (asyncTask != null) {
            asyncTask.setListener(listener);
        }
        // A task id that is already registered is rejected with only a log entry; the listener is
        // not called.
        if (workThreadMap == null || workThreadMap.containsKey(path)) {
            AftLogger.e(TAG, "engine error");
            return;
        }
        // Rejects a task when 10 uploads are pending, or when the pending count and the free slots
        // no longer add up. For example, fresh state: size 0 and slots 10, so 10 - 0 > 10 is false
        // and the task runs. After one start: size 1 and slots 9, so 9 > 9 is false. The rejection
        // is reported to the listener as 11107.
        if (changeThreadMap.size() >= MAXIMUM_TASK || MAXIMUM_TASK - changeThreadMap.size() > currentMaxTaskNum) {
            // engine busy
            AftLogger.e(TAG, "engine too busy");
            if (listener != null) {
                listener.onError(path, 11107, AftErrorsMessage.getErrorMessage(11107));
            }
            return;
        }
        // The thread is started before its handler is read, and the task goes into both maps
        // before any message is sent.
        WorkThread workThread = new WorkThread();
        workThread.start();
        workThreadMap.put(path, workThread);
        changeThreadMap.put(path, workThread);
        // Setup and the upload message happen only when the handler exists. Otherwise the task
        // stays registered in both maps with nothing queued.
        if (workThread.getHandler() != null) {
            workThread.getHandler().setListener(listener);
            workThread.getHandler().setFilePath(path);
            workThread.getHandler().setUploadCallback(new UploadWorkHandler.UploadCallback() {
                @Override
                public void uploadFileSuccess(String path) {
                    // Returns the slot taken at launch. The task is then dropped from
                    // changeThreadMap by matching each handler's file path against the finished
                    // path; the maps are keyed by that same path.
                    currentMaxTaskNum += 1;
                    if (changeThreadMap != null) {
                        for (Map.Entry<String, WorkThread> entry : changeThreadMap.entrySet()) {
                            if (entry == null || entry.getValue() == null || entry.getValue().getHandler() == null) {
                                continue;
                            }
                            if (entry.getValue().getHandler().getFilePath().equals(path)) {
                                // ConcurrentHashMap iterators allow removal during iteration, so
                                // removing inside this loop does not throw.
                                changeThreadMap.remove(entry.getKey());
                            }
                        }
                    }
                    AftLogger.d(TAG, StringBuilderUtils.newBuilder("current maximum number of tasks :")
                            .append(currentMaxTaskNum).toString());

                }
            });
            // Takes one slot for this upload; uploadFileSuccess gives it back.
            currentMaxTaskNum -= 1;
            // The task is saved through the handler before the upload message is queued.
            workThread.getHandler().saveTask(path);
            Message message = Message.obtain();
            // upload message for a long recognition task
            message.what = 2;
            // LongContent carries the audio URI as a string, the task id and the recognition
            // settings.
            message.obj = langRequest;
            workThread.getHandler().sendMessage(message);
        }
    }

    /**
     * close engine
     */
    public void close() {
        // The database is closed first, then each live thread is sent message 14 and removed from
        // workThreadMap. changeThreadMap and the slot counter are not touched here.
        DatabaseManager.closeDatabase();

        if (workThreadMap != null) {
            for (Map.Entry<String, WorkThread> entry : workThreadMap.entrySet()) {
                if (entry == null || entry.getValue() == null || entry.getValue().getHandler() == null) {
                    continue;
                }
                // A message can be queued once only, so each handler gets its own.
                Message message = Message.obtain();
                message.what = 14;
                entry.getValue().getHandler().sendMessage(message);
                workThreadMap.remove(entry.getKey());
            }
        }
    }

    /**
     * destroyTask
     *
     * @param path task path
     */
    public void destroyTask(String path) {
        // A null path is reported as 11106 with an empty task id.
        if (path == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
        } else {
            Message message = Message.obtain();
            message.what = 12;
            message.obj = path;
            if (workThreadMap != null && workThreadMap.get(path) != null
                    && workThreadMap.get(path).getHandler() != null) {
                // abortTask is called directly on the handler, and then message 12 is queued to
                // the same thread. An unknown path does nothing.
                workThreadMap.get(path).getHandler().abortTask(path);
                workThreadMap.get(path).getHandler().sendMessage(message);
            }
        }
    }

    /**
     * get long language list config
     *
     * @param callback callback
     */
    public void getLongAftLanguages(final LanguageCallback callback) {
        // This query selects the long-audio language set. The path is relative and is passed
        // unchanged to sendRequest.
        getLanguages(callback, "/v1/asr/languages?serviceInterface=AFT_LONG");
    }

    /**
     * get result
     *
     * @param path path
     */
    public void getLongAftResult(String path) {
        if (path == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
        } else {
            if (asyncTask != null) {
                // If init has not run yet, asyncTask is null and the request is silently dropped.
                asyncTask.getLongResult(path);
            }
        }
    }

    /**
     * get short language list config
     *
     * @param callback callback
     */
    public void getShortAftLanguages(final LanguageCallback callback) {
        getLanguages(callback, "/v1/asr/languages?serviceInterface=AFT_SHORT");
    }

    /**
     * get task meta data
     *
     * @param path path data
     * @param key  path key
     * @return Object
     */
    public Object getTaskMetadata(String path, String key) {
        // Null arguments raise 11106 and return null. Otherwise the value is read from the
        // database that init opens.
        if (path == null || key == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
            return null;
        }
        return DatabaseManager.getTaskMetadata(path, key);
    }

    /**
     * init param
     *
     * @param context context
     */
    public void init(Context context) {
        // The listener set so far is copied into the new manager, so setAftListener may be called
        // before or after init.
        asyncTask = new AftAsyncTaskManager(context);
        asyncTask.setListener(listener);
        DatabaseManager.open(context);
    }

    /**
     * long recognize
     *
     * @param uri    file uri
     * @param config config
     * @return path
     */
    public String longRecognize(Uri uri, MLRemoteAftSetting config) {
        if (uri == null || config == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
            return null;
        }
        // The analytics timer and log record wrap the synchronous part of task launch only, not
        // the upload itself.
        HianalyticsLogProvider.getInstance().initTimer("MLKitAFT");
        HianalyticsLog hmsLog = HianalyticsLogProvider.getInstance().logBegin(context, MLApplication.getInstance().toBundle())
                .setModuleName("MLKitAFT")
                .setApiName("MLKitAFT")
                .setApkVersion("3.11.0.301");
        // The generated id is the task key in both maps and is returned to the caller. It is
        // returned even when startWork rejects the task; that outcome reaches the listener
        // instead.
        String path = FileUtils.generateUniqueId();
        String audioPath = uri.toString();
        LongContent longContent = new LongContent(audioPath, path, config);
        startWork(path, longContent);
        HianalyticsLogProvider.getInstance().logEnd(hmsLog);
        HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitAFT");
        return path;
    }

    /**
     * pause task
     *
     * @param path                path
     */
    public void pauseTask(String path) {
        if (path == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
        } else {
            if (workThreadMap != null && workThreadMap.get(path) != null
                    && workThreadMap.get(path).getHandler() != null) {
                // Pausing calls cancelTask on the handler directly, without queuing a message. An
                // unknown path is ignored.
                workThreadMap.get(path).getHandler().cancelTask(path);
            }
        }
    }

    /**
     * setAftListener
     *
     * @param listener setAftListener
     */
    public void setAftListener(MLRemoteAftListener listener) {
        // The new listener goes to the manager and to every thread still in workThreadMap. Tasks
        // already running therefore report to it, including tasks whose upload has finished.
        this.listener = listener;
        if (asyncTask != null) {
            asyncTask.setListener(listener);
        }
        if (workThreadMap != null) {
            for (Map.Entry<String, WorkThread> entry : workThreadMap.entrySet()) {
                if (entry == null || entry.getValue() == null || entry.getValue().getHandler() == null) {
                    continue;
                }
                entry.getValue().getHandler().setListener(listener);
            }
        }

    }

    /**
     * @param uri    audio uri
     * @param config config
     * @return result
     */
    public String shortRecognize(Uri uri, MLRemoteAftSetting config) {
        if (uri == null || config == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
            return null;
        }
        // Returns whatever the manager returns; before init this is null.
        if (asyncTask != null) {
            return asyncTask.recognize(uri, config);
        }
        return null;
    }

    /**
     * start task
     *
     * @param path                path
     */
    public void startTask(String path) {
        if (path == null) {
            if (listener != null) {
                listener.onError("", 11106, AftErrorsMessage.getErrorMessage(11106));
            }
            return;
        }
        // Message 10 starts or resumes the task on its own thread; a path with no registered
        // thread is ignored silently.
        Message message = Message.obtain();
        message.what = 10;
        message.obj = path;
        if (workThreadMap != null && workThreadMap.get(path) != null
                && workThreadMap.get(path).getHandler() != null) {
            workThreadMap.get(path).getHandler().sendMessage(message);
        }

    }

    /**
     * cloud aft language callback
     *
     */
    public interface LanguageCallback {
        /**
         * on result
         *
         * @param result result
         */
        void onResult(List<String> result);

        /**
         * on error
         *
         * @param errorCode errorCode
         * @param errorMsg  errorMsg
         */
        void onError(int errorCode, String errorMsg);
    }

}
