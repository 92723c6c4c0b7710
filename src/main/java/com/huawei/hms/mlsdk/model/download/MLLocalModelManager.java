/*
 * Singleton that downloads remote models and finds their saved files. downloadModel runs download
 * on a background task, which queries the first ML service URL and skips the work when the config
 * strategy sees no new version and the saved file still matches its record. Otherwise it fetches
 * the file, checks its SHA-256 against the service's hash, writes it into a folder under the app's
 * files directory and replaces the model's preference entries. getSyncRecentModelFile reads the
 * same preferences and folder, so it returns a file only after a download has recorded it, and all
 * paths and record keys come from the model's strategies.
 */
package com.huawei.hms.mlsdk.model.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Downloads remote models from the ML service and finds the downloaded files. What to ask, where to
 * save and how to record a model come from the model's strategies; the files lie below the app's
 * files directory and the records in the config file (preferences) the model names.
 */
public class MLLocalModelManager {
    private static final String TAG = "MLLocalModelManager";

    /**
     * Key under which the hash of the file on disk is handed to the config strategy; it is put
     * only into a copied map and is never written to preferences.
     */
    private static final String CURRENT_HASH = "currentHash";

    /**
     * Created eagerly; the manager has no instance fields, so all state lives in files and
     * preferences.
     */
    private static final MLLocalModelManager INSTANCE = new MLLocalModelManager();

    private MLLocalModelManager() {
    }

    public static MLLocalModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads the model unless the one saved is still the one the service has. The file is
     * checked against the SHA-256 the service gives before it replaces the saved one.
     *
     * @param remoteModel the model
     * @return a task that fails with an MLException when the model can't be had
     */
    public Task<Void> downloadModel(final MLRemoteModel remoteModel) {
        // Checked on the caller's thread, so a null model throws at once instead of failing the
        // task.
        if (remoteModel == null) {
            throw new IllegalArgumentException("remoteModel should not be null");
        }
        // Any exception from download, an MLException or a runtime one, fails the returned task.
        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                download(remoteModel);
                return null;
            }
        });
    }

    /**
     * @param remoteModel the model
     * @return the downloaded file of the model
     * @throws MLException when the model was not downloaded or its file is not the one recorded
     */
    public File getSyncRecentModelFile(MLRemoteModel remoteModel) throws MLException {
        Context context = MLApplication.getInstance().getAppContext();
        // A copy of the preferences, so adding the current hash below leaves the stored records
        // unchanged.
        Map<String, String> configItem = readConfig(context, remoteModel);
        String fileName = remoteModel.getFileStrategy().getModelFilePath(remoteModel, configItem);
        // A null or empty name from the file strategy counts as not downloaded, and so does a path
        // that is missing or is a directory.
        File file = TextUtils.isEmpty(fileName) ? null : new File(getModelFolder(context, remoteModel), fileName);
        if (file == null || !file.isFile()) {
            throw new MLException("model " + remoteModel.getModelName() + " is not downloaded", 7);
        }
        // The whole file is read into memory and hashed; a read failure surfaces as an MLException
        // with code 7.
        configItem.put(CURRENT_HASH, sha256(file));
        // The config strategy compares the current hash with its records; true here means the file
        // on disk does not match what was recorded.
        if (remoteModel.getConfigStrategy().isModelFileNeedUpdate(remoteModel, configItem)) {
            throw new MLException("model file of " + remoteModel.getModelName() + " is not the one downloaded", 7);
        }
        return file;
    }

    private void download(MLRemoteModel remoteModel) throws MLException {
        MLApplication app = MLApplication.getInstance();
        Context context = app.getAppContext();
        ModelDownloadStrategy downloadStrategy = remoteModel.getDownloadStrategy();
        ModelConfigManagerStrategy configStrategy = remoteModel.getConfigStrategy();
        ModelFileManagerStrategy fileStrategy = remoteModel.getFileStrategy();
        HttpClient client = buildHttpClient(context);

        ModelResponse modelResponse = queryModel(app, client, remoteModel);
        Map<String, String> configItem = readConfig(context, remoteModel);
        // The download is skipped only when both hold: the strategy sees no newer version, and the
        // saved file passes getSyncRecentModelFile; a deleted or altered file forces a new
        // download even at the same version.
        if (!configStrategy.isModelVersionNeedUpdated(remoteModel, modelResponse, configItem)
                && isSavedFileValid(remoteModel)) {
            SmartLog.i(TAG, "model " + remoteModel.getModelName() + " is up to date");
            return;
        }
        String url = downloadStrategy.getDownloadUrl(modelResponse);
        String fileName = downloadStrategy.getModelFileName(modelResponse);
        // Both come from the query response; without either of them nothing is fetched.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            throw new MLException("Download model failed: no download info", 2);
        }
        // Timing starts here, after the version check, so a skipped download leaves no analytics
        // entry.
        HianalyticsLog haLog = HianalyticsLogProvider.getInstance().logBegin(context, app.toBundle())
                .setApiName(downloadStrategy.getHaField(modelResponse));
        // The whole file is held in memory, then hashed and written in one piece.
        byte[] content = fetch(client, new Request.Builder().url(url).build());
        String hash = sha256(content);
        // toHex gives lowercase hex, so the case-insensitive compare also accepts an uppercase
        // hash from the service; when they differ nothing is written, and the saved file stays as
        // it was.
        if (!hash.equalsIgnoreCase(configStrategy.getOriginHash(remoteModel, modelResponse))) {
            throw new MLException("Download model failed: SHA-256 of the file does not match", 2);
        }

        File folder = getModelFolder(context, remoteModel);
        File target = new File(folder, fileName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new MLException("can't create " + folder, 2);
        }
        // Opening the stream truncates a file of the same name, so a new download with an
        // unchanged name overwrites it in place.
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(content);
        } catch (IOException e) {
            throw new MLException("can't save " + target + ": " + e.getMessage(), 2);
        }
        // The record of the former file goes, and the former file too when it had another name.
        String oldName = fileStrategy.getModelFilePath(remoteModel, configItem);
        // Runs only after the new file is written; a file with the same name was already
        // overwritten above, so only a differently named one is deleted.
        if (!TextUtils.isEmpty(oldName) && !oldName.equals(fileName)) {
            new File(folder, oldName).delete();
        }
        // Removals and additions go into one editor and take effect together when it is committed.
        SharedPreferences.Editor editor = getConfig(context, remoteModel).edit();
        for (String key : configStrategy.getDeleteConfigItem(remoteModel)) {
            editor.remove(key);
        }
        for (Map.Entry<String, String> item : configStrategy.getAddConfigItem(remoteModel, hash, modelResponse)
                .entrySet()) {
            editor.putString(item.getKey(), item.getValue());
        }
        // commit writes synchronously on this background thread, so the records exist before the
        // task completes and getSyncRecentModelFile can find the file.
        editor.commit();
        HianalyticsLogProvider.getInstance().logEnd(haLog);
        SmartLog.i(TAG, "model " + remoteModel.getModelName() + " saved as " + target);
    }

    /**
     * Turns the checks of getSyncRecentModelFile into a boolean: any MLException, whether from a
     * missing file or a hash mismatch, means not valid.
     */
    private boolean isSavedFileValid(MLRemoteModel remoteModel) {
        try {
            getSyncRecentModelFile(remoteModel);
            return true;
        } catch (MLException e) {
            return false;
        }
    }

    /**
     * Posts the model query to the first ML service URL; a failed query ends in handleRequestFail.
     */
    private ModelResponse queryModel(MLApplication app, HttpClient client, MLRemoteModel remoteModel)
            throws MLException {
        // Same fallback as SettingsProvider: without explicit settings the manifest is read again
        // for each query.
        MLApplicationSetting setting = app.getAppSetting() != null
                ? app.getAppSetting() : MLApplicationSetting.fromResource(app.getAppContext());
        List<String> urls = GrsUtils.addHttpsHeaders(setting.getMLServiceUrls());
        // Without a configured URL the download ends before any network call.
        if (urls == null || urls.isEmpty()) {
            throw new MLException("Download model failed: no ML service URL", 2);
        }
        ModelDownloadStrategy strategy = remoteModel.getDownloadStrategy();
        // Only the first URL of the list is used here.
        Request request = new Request.Builder().url(urls.get(0) + strategy.getRequestUrl())
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addHeader("appId", setting.getAppId())
                .addHeader("X-Package-Name", setting.getPackageName())
                .addHeader("Authorization", "Bearer " + app.getAuthorizationToken())
                .requestBody(RequestBody.create("application/json",
                        strategy.getRequestBody(remoteModel).getBytes(StandardCharsets.UTF_8)))
                .build();
        try {
            // An IOException from the call or from reading a body becomes an MLException with code
            // 2.
            Response<ResponseBody> response = client.newSubmit(request).execute();
            if (!response.isSuccessful()) {
                ResponseBody errorBody = response.getErrorBody();
                // The strategy sees the error body, or a null text when there is none, before the
                // failure is thrown.
                strategy.handleRequestFail(new ModelResponse(
                        errorBody == null ? null : new String(errorBody.bytes(), StandardCharsets.UTF_8)));
                throw new MLException("Download model failed: HTTP " + response.getCode(), 2);
            }
            // The body is decoded as UTF-8 and wrapped in a ModelResponse.
            return new ModelResponse(new String(response.getBody().bytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MLException("Download model failed: " + e.getMessage(), 2);
        }
    }

    /**
     * Returns the full response body as bytes; a status other than success, or an IOException,
     * becomes an MLException with code 2.
     */
    private byte[] fetch(HttpClient client, Request request) throws MLException {
        try {
            Response<ResponseBody> response = client.newSubmit(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new MLException("Download model failed: HTTP " + response.getCode(), 2);
            }
            return response.getBody().bytes();
        } catch (IOException e) {
            throw new MLException("Download model failed: " + e.getMessage(), 2);
        }
    }

    private HttpClient buildHttpClient(Context context) {
        HttpClient.Builder builder = new HttpClient.Builder();
        try {
            // If the secure factory can't be made, the error is logged and the builder goes on
            // without a socket factory set.
            builder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context));
        } catch (IOException | GeneralSecurityException | IllegalAccessException e) {
            SmartLog.e(TAG, "secure socket factory unavailable: " + e.getMessage());
        }
        // The strict hostname verifier and both timeouts of 18000 apply whether or not the factory
        // above was set.
        return builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                .connectTimeout(18000).readTimeout(18000).build();
    }

    /**
     * The folder path from the file strategy is resolved below the app's private files directory.
     */
    private File getModelFolder(Context context, MLRemoteModel remoteModel) {
        return new File(context.getFilesDir(), remoteModel.getFileStrategy().getModelFolderPath(remoteModel));
    }

    /**
     * One private preferences file for each name the config strategy gives, used for both reads
     * and writes of that model.
     */
    private SharedPreferences getConfig(Context context, MLRemoteModel remoteModel) {
        return context.getSharedPreferences(remoteModel.getConfigStrategy().getConfigFileName(remoteModel),
                Context.MODE_PRIVATE);
    }

    private Map<String, String> readConfig(Context context, MLRemoteModel remoteModel) {
        Map<String, String> items = new HashMap<>();
        for (Map.Entry<String, ?> entry : getConfig(context, remoteModel).getAll().entrySet()) {
            // Every stored value is turned into text whatever its type, so a stored int 3 becomes
            // "3".
            items.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return items;
    }

    private static String sha256(File file) throws MLException {
        try {
            return sha256(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new MLException("can't read " + file + ": " + e.getMessage(), 7);
        }
    }

    private static String sha256(byte[] content) throws MLException {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new MLException(e.getMessage(), 2);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking to 0..255 gives two lowercase digits per byte, so byte 0x0A becomes "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
