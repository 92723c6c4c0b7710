/*
 * Tests the cloud audio-file transcription engine against a local HTTP server built by
 * CloudStandInServer, with an AftHandler registered on it. setUp points MLApplication at that
 * server, mounts external storage with plenty of free blocks, and installs a listener that turns
 * every engine callback into a short string on a blocking queue. Tests read those strings in order
 * with next(), so each assertion checks both which callbacks arrived and in what order. Long tasks
 * go through longRecognize, startTask and then getLongAftResult; short tasks, language lists and
 * refused inputs are covered too. Language-list callbacks are posted to the Robolectric main
 * looper, which is why awaitMainLooper idles it while polling.
 */
package com.huawei.hms.mlsdk.aft.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.galdera.cloud.AftHandler;
import com.galdera.cloud.CloudStandInServer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Audio file transcription through MLRemoteAftEngine against the cloud stand-in server. The stand-in
 * splits long tasks into 16 KiB blocks, so the 2.5 s test WAV (40044 bytes) goes up in 3 blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class MLRemoteAftEngineTest {
    /**
     * The server is built with this key and MLApplication is given it, so requests are accepted
     * until a test swaps in another key.
     */
    private static final String API_KEY = "aft-test-key";

    /**
     * The text the handler returns for the test WAV; its voiced spans match the tone spans that
     * writeWav writes.
     */
    private static final String TRANSCRIPT = "2.5 seconds of audio, 2 voiced parts: 0.0 to 0.5 s, 1.0 to 1.5 s.";

    /**
     * Every listener callback lands here as a string; next() takes them in arrival order and waits
     * up to 10 s for each.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Written by listener callbacks and read by the test thread, so it is synchronized.
     */
    private final List<MLRemoteAftResult> results = Collections.synchronizedList(new ArrayList<MLRemoteAftResult>());

    private Context context;

    private CloudStandInServer server;

    private AftHandler aft;

    private MLRemoteAftEngine engine;

    /**
     * A one-shot hook run from the first onUploadProgress; it is volatile because the test thread
     * sets it and a callback thread reads and clears it.
     */
    private volatile Runnable onFirstProgress;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        server = new CloudStandInServer(API_KEY);
        // Blocks of 16384 bytes, so the 40044-byte WAV goes up as 16384, 16384 and 7276 bytes.
        aft = new AftHandler(16384).registerWith(server);
        MLApplication.initialize(context, new MLApplicationSetting.Factory().setAppId("aft-test")
                .setMLServiceUrls(Collections.singletonList(server.getUrl())).create());
        MLApplication.getInstance().setApiKey(API_KEY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A million free and available blocks let the engine's space check pass; the full-storage
        // test later shrinks this to one block.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        engine = MLRemoteAftEngine.getInstance();
        // init after the listener: short results and long results reach it too
        engine.setAftListener(new MLRemoteAftListener() {
            @Override
            public void onResult(String taskId, MLRemoteAftResult result, Object ext) {
                results.add(result);
                events.add("result " + taskId);
            }

            @Override
            public void onError(String taskId, int errorCode, String message) {
                events.add("error " + errorCode);
            }

            @Override
            public void onInitComplete(String taskId, Object ext) {
                events.add("init " + taskId);
            }

            @Override
            public void onUploadProgress(String taskId, double progress, Object ext) {
                events.add("progress " + Math.round(progress));
                // The hook is read and cleared before it runs, so it fires on the first progress
                // only, even if running it triggers further callbacks.
                Runnable action = onFirstProgress;
                onFirstProgress = null;
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onEvent(String taskId, int eventId, Object ext) {
                events.add("event " + eventId);
            }
        });
        engine.init(context);
    }

    @After
    public void tearDown() {
        engine.close();
        server.close();
    }

    @Test
    public void longAudioUploadsInEncryptedBlocksAndItsResultComesAfterTheUpload() throws Exception {
        File wav = writeWav("speech.wav");
        String taskNum = engine.longRecognize(Uri.fromFile(wav), english());
        assertEquals("init " + taskNum, next());
        // Status 1 is the state right after init, before any block has been sent.
        assertEquals(1, engine.getTaskMetadata(taskNum, "taskStatus"));

        engine.getLongAftResult(taskNum);
        // Asking for the result before the audio is uploaded is refused with 11109, and the task
        // can still be started afterwards.
        assertEquals("error 11109", next());

        engine.startTask(taskNum);
        // Progress is the rounded percentage of blocks sent: 1/3 gives 33, 2/3 gives 67 and 3/3
        // gives 100; event 1 follows once the whole upload is done.
        assertEquals(Arrays.asList("progress 33", "progress 67", "progress 100", "event 1"), next(4));
        assertEquals(3, engine.getTaskMetadata(taskNum, "taskStatus"));
        String remoteTaskId = (String) engine.getTaskMetadata(taskNum, "remoteTaskId");
        // Getting back exactly the file's bytes under the remote task id shows that the server put
        // the blocks together in order and that nothing was lost or altered on the way.
        assertArrayEquals(Files.readAllBytes(wav.toPath()), aft.getAudio(remoteTaskId));
        // After the upload the block size is dropped from the metadata, and the task's working
        // file under getFilesDir(), named after the task number, is deleted.
        assertNull(engine.getTaskMetadata(taskNum, "blockSize"));
        assertFalse(new File(context.getFilesDir(), taskNum).exists());

        engine.getLongAftResult(taskNum);
        assertEquals("result " + taskNum, next());
        assertEquals(TRANSCRIPT, results.get(0).getText());
    }

    @Test
    public void shortAudioIsTranscribedWhole() throws Exception {
        String taskId = engine.shortRecognize(Uri.fromFile(writeWav("short.wav")), english());
        // A short task goes straight to a result, with no init, progress or event callback before
        // it.
        assertEquals("result " + taskId, next());
        assertEquals(TRANSCRIPT, results.get(0).getText());
    }

    @Test
    public void languageListsOfLongAndShortTasksAndARefusedKey() throws Exception {
        final List<List<String>> lists = Collections.synchronizedList(new ArrayList<List<String>>());
        MLRemoteAftEngine.LanguageCallback callback = new MLRemoteAftEngine.LanguageCallback() {
            @Override
            public void onResult(List<String> result) {
                lists.add(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                lists.add(Collections.singletonList("error " + errorCode));
            }
        };
        // Each request is awaited before the next one starts, so the three answers land in lists
        // at known indices.
        engine.getLongAftLanguages(callback);
        awaitMainLooper(lists, 1);
        engine.getShortAftLanguages(callback);
        awaitMainLooper(lists, 2);
        MLApplication.getInstance().setApiKey("wrong-key");
        engine.getLongAftLanguages(callback);
        // With a key the server does not accept, the language query fails through onError with
        // 11119.
        awaitMainLooper(lists, 3);
        assertEquals(Arrays.asList("zh", "en-US"), lists.get(0));
        assertEquals(Arrays.asList("zh", "en-US"), lists.get(1));
        assertEquals(Collections.singletonList("error 11119"), lists.get(2));
    }

    @Test
    public void languageListsAskedTogetherReachTheirOwnCallbacks() throws Exception {
        final List<String> longLists = Collections.synchronizedList(new ArrayList<String>());
        final List<String> shortLists = Collections.synchronizedList(new ArrayList<String>());
        engine.getLongAftLanguages(languageRecorder(longLists));
        engine.getShortAftLanguages(languageRecorder(shortLists));
        // Both requests are in flight at once and each recorder must hold exactly one entry, so an
        // answer delivered to the wrong callback would leave one list with two entries and the
        // other empty.
        awaitMainLooper(shortLists, 1);
        awaitMainLooper(longLists, 1);
        assertEquals(Collections.singletonList("[zh, en-US]"), longLists);
        assertEquals(Collections.singletonList("[zh, en-US]"), shortLists);
    }

    private static MLRemoteAftEngine.LanguageCallback languageRecorder(final List<String> lists) {
        return new MLRemoteAftEngine.LanguageCallback() {
            @Override
            public void onResult(List<String> result) {
                lists.add(result.toString());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                lists.add("error " + errorCode);
            }
        };
    }

    @Test
    public void pausedTaskResumesWithTheBlocksLeft() throws Exception {
        final String[] taskNum = new String[1];
        taskNum[0] = engine.longRecognize(Uri.fromFile(writeWav("pause.wav")), english());
        assertEquals("init " + taskNum[0], next());
        // Pauses the task from inside the first progress callback, so exactly one block is sent
        // before the pause takes effect.
        onFirstProgress = new Runnable() {
            @Override
            public void run() {
                engine.pauseTask(taskNum[0]);
            }
        };
        engine.startTask(taskNum[0]);
        // the pause is reported after the block and again before the next one
        assertEquals(Arrays.asList("progress 33", "event 2", "event 2"), next(3));
        // Status 2 marks the paused task.
        assertEquals(2, engine.getTaskMetadata(taskNum[0], "taskStatus"));

        engine.startTask(taskNum[0]);
        // The resumed upload continues at 67 rather than repeating 33, so the first block is not
        // sent twice.
        assertEquals(Arrays.asList("progress 67", "progress 100", "event 1"), next(3));
        assertEquals(3, engine.getTaskMetadata(taskNum[0], "taskStatus"));
    }

    @Test
    public void destroyedTaskLeavesNothingToStart() throws Exception {
        String taskNum = engine.longRecognize(Uri.fromFile(writeWav("destroy.wav")), english());
        assertEquals("init " + taskNum, next());
        engine.destroyTask(taskNum);
        // Destroying reports event 3 and removes both the task's metadata and its working file.
        assertEquals("event 3", next());
        assertNull(engine.getTaskMetadata(taskNum, "taskStatus"));
        assertFalse(new File(context.getFilesDir(), taskNum).exists());
        engine.startTask(taskNum);
        // With the record gone, startTask fails with 11110, the same code as an unknown task
        // number.
        assertEquals("error 11110", next());
    }

    @Test
    public void blockTheServiceMissesIsUploadedAgainAfterVerification() throws Exception {
        final AtomicInteger uploads = new AtomicInteger();
        // the first block upload is answered but lost on the way
        server.register(AftHandler.PATH + "long/block/upload/", exchange -> {
            if (uploads.getAndIncrement() == 0) {
                // The first upload's body is read and answered with 200 and an empty body, and aft
                // never receives that block.
                CloudStandInServer.readBody(exchange);
                CloudStandInServer.send(exchange, 200, "application/json", new byte[0]);
            } else {
                aft.handle(exchange);
            }
        });
        File wav = writeWav("retry.wav");
        String taskNum = engine.longRecognize(Uri.fromFile(wav), english());
        assertEquals("init " + taskNum, next());
        engine.startTask(taskNum);
        // The first three values count blocks the client took as sent; the verification that
        // follows finds the first block missing and sends it again, which is reported as 1 of 3
        // (33) before event 1.
        assertEquals(Arrays.asList("progress 33", "progress 67", "progress 100", "progress 33", "event 1"), next(5));
        // Three original uploads plus the one repeat.
        assertEquals(4, uploads.get());
        String remoteTaskId = (String) engine.getTaskMetadata(taskNum, "remoteTaskId");
        assertArrayEquals(Files.readAllBytes(wav.toPath()), aft.getAudio(remoteTaskId));
    }

    @Test
    public void fileChecksRefuseLargeLongMissingAndRestrictedFilesAndFullStorage() throws Exception {
        File large = new File(context.getCacheDir(), "large.wav");
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // 629145601 bytes is one byte more than 600 MiB (600 × 1048576 = 629145600).
            file.setLength(629145601L);
        }
        engine.longRecognize(Uri.fromFile(large), english());
        assertEquals("error 11103", next());
        large.delete();

        // The file still holds 2.5 s of audio, but MediaExtractor is told 18001 s, one second over
        // 5 hours, and this brings two errors in order: 11104, then 11101.
        engine.longRecognize(Uri.fromFile(writeWav("long.wav", 18001L * 1000000L)), english());
        assertEquals("error 11104", next());
        assertEquals("error 11101", next());

        engine.longRecognize(Uri.parse("file:///proc/self/status"), english());
        assertEquals("error 11105", next());

        // With one block of storage left, longRecognize still returns a task number, and that
        // task's record is removed after 11115 is reported.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 1, 1);
        String taskNum = engine.longRecognize(Uri.fromFile(writeWav("full.wav")), english());
        assertEquals("error 11115", next());
        awaitRecordGone(taskNum);
    }

    @Test
    public void errorCodesOfRefusedTasks() throws Exception {
        engine.longRecognize(Uri.fromFile(writeWav("lang.wav")),
                new MLRemoteAftSetting.Factory().setLanguageCode("fr-FR").create());
        // fr-FR is not in the [zh, en-US] list the server gives; long tasks report this with 11102
        // and short tasks with 11113.
        assertEquals("error 11102", next());

        engine.shortRecognize(Uri.fromFile(writeWav("lang-short.wav")),
                new MLRemoteAftSetting.Factory().setLanguageCode("fr-FR").create());
        assertEquals("error 11113", next());

        engine.getLongAftResult("no-such-task");
        assertEquals("error 11110", next());

        MLApplication.getInstance().setApiKey("wrong-key");
        String taskNum = engine.longRecognize(Uri.fromFile(writeWav("key.wav")), english());
        assertEquals("error 11119", next());
        awaitRecordGone(taskNum);
    }

    private static MLRemoteAftSetting english() {
        return new MLRemoteAftSetting.Factory().setLanguageCode("en-US").create();
    }

    private String next() throws InterruptedException {
        String event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no callback", event);
        return event;
    }

    private List<String> next(int count) throws InterruptedException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(next());
        }
        return list;
    }

    /**
     * A refused task's work removes its record after reporting; close() must not come before.
     */
    private void awaitRecordGone(String taskNum) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about 5 s, until the status entry is gone.
        for (int i = 0; i < 500 && engine.getTaskMetadata(taskNum, "taskStatus") != null; i++) {
            Thread.sleep(10);
        }
        assertNull(engine.getTaskMetadata(taskNum, "taskStatus"));
    }

    private void awaitMainLooper(List<?> list, int size) throws InterruptedException {
        // Each round sleeps 10 ms and then runs whatever is queued on the main looper, where the
        // language callbacks are posted; the failure message shows the listener events seen so
        // far.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), size, list.size());
    }

    /**
     * 2.5 s of 16-bit mono PCM at 8 kHz: a tone from 0.0 to 0.5 s and from 1.0 to 1.5 s, silence
     * else. MediaExtractor is told about its audio track.
     */
    private File writeWav(String name) throws IOException {
        return writeWav(name, 2500000L);
    }

    /**
     * @param durationUs the duration MediaExtractor gives
     */
    private File writeWav(String name, long durationUs) throws IOException {
        int rate = 8000;
        // 8000 × 5 / 2 = 20000 samples, that is 2.5 s; at 2 bytes each the file is 44 + 40000 =
        // 40044 bytes.
        int samples = rate * 5 / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF header: the chunk tag, the size of everything after these first 8 bytes (40044 − 8
        // = 36 + 40000), then the form tag.
        wav.putInt(0x46464952).putInt(36 + samples * 2).putInt(0x45564157);
        // fmt chunk of 16 bytes: format 1 (integer PCM), 1 channel, 8000 samples per second, 16000
        // bytes per second, 2-byte frames and 16 bits per sample.
        wav.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        // The data chunk tag and its length of 40000 bytes.
        wav.putInt(0x61746164).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Samples 0 to 3999 (0.0 to 0.5 s) and 8000 to 11999 (1.0 to 1.5 s) carry the tone;
            // all other samples are zero.
            boolean tone = i < rate / 2 || (i >= rate && i < rate * 3 / 2);
            // A 440 Hz sine with amplitude 8000, well inside the 16-bit range of ±32767.
            wav.putShort((short) (tone ? 8000 * Math.sin(2 * Math.PI * 440 * i / rate) : 0));
        }
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), wav.array());
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        // ShadowMediaExtractor knows a file only once a track is added for its data source, here
        // with 16 zero bytes as its samples; the duration set on the format, not the file's
        // length, is what lets a 2.5 s file trip the long-audio check.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, Uri.fromFile(file)), format, new byte[16]);
        return file;
    }
}
