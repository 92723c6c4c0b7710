/*
 * Tests custom model execution and remote model download against a local server built by
 * CloudStandInServer with the key custom-key. A local JSON classifier asset is run through
 * MLModelExecutor, from float arrays and from a direct buffer, and its scores and label are
 * checked against values worked out by hand. The remote model sum_diff is downloaded, recorded in
 * the custModel shared preferences with its SHA-256, and run. Hash mismatches, wrong inputs and a
 * conflicting second executor are checked for their error codes. Every executor opened through
 * open() is closed in tearDown, and useService reinitializes MLApplication whenever the service
 * URL has to change.
 */
package com.huawei.hms.mlsdk.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdera.cloud.CloudStandInServer;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class MLModelExecutorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getInstance can return the same object twice, so open() adds each executor once and tearDown
     * closes each of them exactly once.
     */
    private final List<MLModelExecutor> executors = new ArrayList<>();

    private CloudStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudStandInServer("custom-key");
        useService(server.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        for (MLModelExecutor executor : executors) {
            executor.close();
        }
        server.close();
    }

    private void useService(String url) {
        // Reinitializes MLApplication with the given URL as its only service and with the key the
        // server accepts; announce and the hash test call it again to move requests to another
        // path.
        MLApplication.initialize(context, new MLApplicationSetting.Factory().setAppId("10001")
                .setMLServiceUrls(Collections.singletonList(url)).create()).setApiKey("custom-key");
    }

    private MLModelExecutor open(MLModelExecutorSettings settings) throws MLException {
        MLModelExecutor executor = MLModelExecutor.getInstance(settings);
        if (!executors.contains(executor)) {
            executors.add(executor);
        }
        return executor;
    }

    private static MLModelExecutorSettings local(MLCustomLocalModel.Factory model) {
        return new MLModelExecutorSettings.Factory(model.create()).create();
    }

    private static MLModelInputOutputSettings classifierFormat() throws MLException {
        // Input 0 is one row of 4 floats; output 0 holds two float scores and output 1 holds one
        // int label.
        return new MLModelInputOutputSettings.Factory().setInputFormat(0, MLModelDataType.FLOAT32, new int[] {1, 4})
                .setOutputFormat(0, MLModelDataType.FLOAT32, new int[] {1, 2})
                .setOutputFormat(1, MLModelDataType.INT32, new int[] {1, 1}).create();
    }

    private static MLModelOutputs run(MLModelExecutor executor, Object input, MLModelInputOutputSettings format)
            throws Exception {
        // Tasks.await blocks until exec finishes and rethrows a failure wrapped in an
        // ExecutionException.
        return Tasks.await(executor.exec(new MLModelInputs.Factory().add(input).create(), format));
    }

    /**
     * Awaits a task that is expected to fail and returns its MLException cause; a task that
     * succeeds raises an AssertionError instead.
     */
    private static MLException failure(Task<?> task) throws InterruptedException {
        try {
            Tasks.await(task);
        } catch (ExecutionException e) {
            return (MLException) e.getCause();
        }
        throw new AssertionError("task succeeded");
    }

    private static String sha256(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
            // b & 0xff turns the signed byte into 0 to 255, so each byte prints as two lowercase
            // hex digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Makes prefix + the query path announce the store's sum_diff file as model name with the hash. */
    private void announce(String prefix, String name, String hash) {
        // The file URL in the answer is absolute and has no prefix, so only the info query moves;
        // the file itself is still fetched from the default sum_diff path.
        server.register(prefix + "/v1/model/downloadInfo", exchange -> CloudStandInServer.sendJson(exchange, 200,
                "{\"retCode\":\"0\",\"data\":[{\"modelName\":\"" + name + "\",\"fileType\":\"json\",\"contentSha256\":\""
                        + hash + "\",\"downloadInfo\":\"{\\\"url\\\":\\\"" + server.getUrl()
                        + "/v1/model/file/sum_diff\\\"}\"}]}"));
        // Setting the service URL to base plus prefix is what routes the info query to the handler
        // registered above.
        useService(server.getUrl() + prefix);
    }

    @Test
    public void localModelGivesTheComputedScoresAndLabel() throws Exception {
        MLModelExecutor executor = open(local(new MLCustomLocalModel.Factory("classifier")
                .setAssetPathFile("models/custom_model.json")));
        MLModelOutputs outputs = run(executor, new float[][] {{3, 1, 1, 2}}, classifierFormat());
        // hidden = relu(3 - 1, 1 - 2, 7 / 2 - 1) = (2, 0, 2.5); logits = (2 + 1.25, -2 + 0.5)
        float[][] scores = outputs.getOutput(0);
        int[][] label = outputs.getOutput(1);
        // With two classes, the softmax of the first score is 1 / (1 + e^−(3.25 − (−1.5))) = 1 /
        // (1 + e^−4.75), about 0.991.
        double first = 1 / (1 + Math.exp(-1.5 - 3.25));
        assertEquals(first, scores[0][0], 1e-6);
        assertEquals(1 - first, scores[0][1], 1e-6);
        // The label is 0 because the first logit, 3.25, is the larger one.
        assertEquals(0, label[0][0]);

        // The same as a direct buffer: hidden = (0, 3, 1), logits = (-2.5, 3.5)
        ByteBuffer buffer = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder());
        buffer.putFloat(0).putFloat(3).putFloat(1).putFloat(0);
        label = run(executor, buffer, classifierFormat()).getOutput(1);
        // The label is 1 because the second logit, 3.5, beats −2.5.
        assertEquals(1, label[0][0]);
        // The output named LABEL sits at index 1, the one set up as the int output.
        assertEquals(Integer.valueOf(1), Tasks.await(executor.getOutputIndex("LABEL")));
    }

    @Test
    public void remoteModelIsDownloadedCheckedRecordedAndRun() throws Exception {
        MLCustomRemoteModel model = new MLCustomRemoteModel.Factory("sum_diff").create();
        // This download uses the default service URL set in setUp.
        Tasks.await(MLLocalModelManager.getInstance().downloadModel(model));
        File file = MLLocalModelManager.getInstance().getSyncRecentModelFile(model);
        assertEquals(new File(context.getFilesDir(), "custModel/sum_diff/sum_diff.json"), file);
        SharedPreferences config = context.getSharedPreferences("custModel", Context.MODE_PRIVATE);
        // The custModel preferences map the model name to its file name, and name plus -hash to a
        // SHA-256 that must equal the digest of the saved bytes.
        assertEquals("sum_diff.json", config.getString("sum_diff", null));
        String hash = sha256(Files.readAllBytes(file.toPath()));
        assertEquals(hash, config.getString("sum_diff-hash", null));

        MLModelExecutor executor = open(new MLModelExecutorSettings.Factory(model).create());
        int[][] result = run(executor, new int[][] {{4, 5, 6}}, new MLModelInputOutputSettings.Factory()
                .setInputFormat(0, MLModelDataType.INT32, new int[] {1, 3})
                .setOutputFormat(0, MLModelDataType.INT32, new int[] {1, 2}).create()).getOutput(0);
        // Inputs 4, 5 and 6 give 15, their sum, and −1.
        assertArrayEquals(new int[] {15, -1}, result[0]);

        // A second model is recorded beside the first in the shared config file.
        announce("/second", "sum_diff_copy", hash);
        MLCustomRemoteModel copy = new MLCustomRemoteModel.Factory("sum_diff_copy").create();
        Tasks.await(MLLocalModelManager.getInstance().downloadModel(copy));
        assertEquals("sum_diff_copy.json", MLLocalModelManager.getInstance().getSyncRecentModelFile(copy).getName());
        // The copy gets its own file name and the first model still resolves to its old file, so
        // the second record did not replace the first.
        assertEquals(file, MLLocalModelManager.getInstance().getSyncRecentModelFile(model));
    }

    @Test
    public void modelFileNotMatchingItsHashIsRefused() throws Exception {
        MLCustomRemoteModel model = new MLCustomRemoteModel.Factory("sum_diff").create();
        // Announces the hash of the single byte {1}, which the served file does not match.
        announce("/tampered", "sum_diff", sha256(new byte[] {1}));
        assertEquals(2, failure(MLLocalModelManager.getInstance().downloadModel(model)).getErrCode());
        // The download fails with code 2 and leaves no file behind.
        assertFalse(new File(context.getFilesDir(), "custModel/sum_diff/sum_diff.json").exists());
        try {
            MLModelExecutor.getInstance(new MLModelExecutorSettings.Factory(model).create());
            fail();
        } catch (MLException e) {
            // An executor over a model that was never saved fails inside getInstance with code 7.
            assertEquals(7, e.getErrCode());
        }

        // A saved file changed afterwards is refused, and downloaded again though the service has no other.
        useService(server.getUrl());
        Tasks.await(MLLocalModelManager.getInstance().downloadModel(model));
        File file = MLLocalModelManager.getInstance().getSyncRecentModelFile(model);
        // Overwriting the saved file makes its digest differ from the recorded hash.
        Files.write(file.toPath(), "{}".getBytes());
        try {
            MLLocalModelManager.getInstance().getSyncRecentModelFile(model);
            fail();
        } catch (MLException e) {
            assertEquals(7, e.getErrCode());
        }
        Tasks.await(MLLocalModelManager.getInstance().downloadModel(model));
        // Downloading again replaces the file at the same path, and getSyncRecentModelFile accepts
        // it once more.
        assertEquals(file, MLLocalModelManager.getInstance().getSyncRecentModelFile(model));
    }

    @Test
    public void wrongInputShapeOrTypeFailsInsteadOfReusingFormerData() throws Exception {
        MLModelExecutor executor = open(local(new MLCustomLocalModel.Factory("classifier")
                .setAssetPathFile("custom_model.json")));
        // A successful run comes first, so later calls cannot pass by reusing data left over from
        // it.
        run(executor, new float[][] {{3, 1, 1, 2}}, classifierFormat());
        MLModelInputs shortInput = new MLModelInputs.Factory().add(new float[][] {{3, 1, 1}}).create();
        // Three floats for a [1, 4] input fail with code 5.
        assertEquals(5, failure(executor.exec(shortInput, classifierFormat())).getErrCode());
        MLModelInputs doubles = new MLModelInputs.Factory().add(new double[][] {{3, 1, 1, 2}}).create();
        // Doubles for a FLOAT32 input fail with code 3.
        assertEquals(3, failure(executor.exec(doubles, classifierFormat())).getErrCode());
    }

    @Test
    public void secondExecutorWithOtherSettingsWaitsForTheFirstToClose() throws Exception {
        MLModelExecutor first = open(local(new MLCustomLocalModel.Factory("classifier")
                .setAssetPathFile("custom_model.json")));
        // Identical settings give back the same executor rather than a second one.
        assertSame(first, open(local(new MLCustomLocalModel.Factory("classifier")
                .setAssetPathFile("custom_model.json"))));

        // Copies the asset to a plain file so that the same model can be named by its full path,
        // which counts as different settings.
        File copy = new File(context.getFilesDir(), "classifier.json");
        try (InputStream in = context.getAssets().open("custom_model.json");
                OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        MLModelExecutorSettings fromFile = local(new MLCustomLocalModel.Factory("classifier")
                .setLocalFullPathFile(copy.getPath()));
        try {
            open(fromFile);
            fail();
        } catch (MLException e) {
            // While the first executor is open, different settings are refused with code 3.
            assertEquals(3, e.getErrCode());
        }

        first.close();
        // Once the first executor is closed, the file-based settings open, and the input (0, 3, 1,
        // 0) gives label 1, the same as the buffer in the first test.
        int[][] label = run(open(fromFile), new float[][] {{0, 3, 1, 0}}, classifierFormat()).getOutput(1);
        assertEquals(1, label[0][0]);
    }
}
