/*
 * Controls text-to-speech for one engine, offline or online as chosen at construction, and one
 * audio player. speak, stop, pause and resume post messages to a handler thread, which queues
 * requests and records each task in taskHistory. A controller looper thread waits on a lock
 * condition, then either starts the engine on the next request or handles one audio segment.
 * Engine callbacks turn audio and start, range and end events into segments, which processSegment
 * decodes when needed, reports to the listener and enqueues for playback. Player callbacks set
 * audioDrained and wake the loop; stop and shutdown clear queued work and report open tasks as
 * interrupted.
 */
package com.huawei.hms.mlsdk.synthesis;

import static com.huawei.hms.mlsdk.synthesis.Logger.debug;
import static com.huawei.hms.mlsdk.synthesis.Logger.error;
import static com.huawei.hms.mlsdk.synthesis.Logger.info;
import static com.huawei.hms.mlsdk.synthesis.Logger.warn;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.tts.MLTtsAudioFragment;
import com.huawei.hms.mlsdk.tts.MLTtsConfig;
import com.huawei.hms.mlsdk.tts.MLTtsError;
import com.huawei.hms.mlsdk.tts.MLTtsSpeaker;
import com.huawei.hms.mlsdk.tts.MLTtsWarn;
import com.huawei.hms.mlsdk.tts.engine.common.EngineConfig;
import com.huawei.hms.mlsdk.tts.engine.common.SpeakerManager;
import com.huawei.hms.mlsdk.tts.engine.offline.SynthesisEngineOffline;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 文本合成控制器
 */
public class SpeechSynthesisController {
    /**
     * 业务控制
     */
    private static final String TAG = "SpeechSynthesisController";

    /**
     * Input mode given to the offline engine config in init and updateConfig; the online path asks
     * AudioUtils for a per-speaker mode instead.
     */
    private static final int INPUT_STREAM = 2;
    /**
     * Multiplied by 20 in speak to give the delay, in milliseconds, before a flush-mode request is
     * added.
     */
    private static final int MAX_SYNTHESIS_TIMEOUT = 5;
    /**
     * 与线程控制有关
     */
    private static final int LOOP_SYNTHESIS_TASK = 2;
    /**
     * Message codes for the handler created in init: 4 adds a request, 5 pauses, 6 resumes, 7
     * stops everything and clears data, and 8 reports an error built in speak. Code 7 is what both
     * stop and flush mode post.
     */
    private static final int MSG_ADD_TEXT = 4;
    private static final int MSG_AUDIO_PAUSE = 5;
    private static final int MSG_AUDIO_RESUME = 6;
    private static final int MSG_AUDIO_DRAINED = 7;
    private static final int MSG_DISPATCH_ERROR = 8;
    /**
     * Upper end of the silentRun window: past BLANK_CHECK_INDEX, a special speaker's fragments are
     * dropped while the count is 1 to 4.
     */
    private static final int SILENT_RUN_MAX = 4;
    /**
     * Fragment length that restarts silentRun for a special speaker.
     */
    private static final int SPECIAL_SPEAKER_FIRST_BLANK_AUDIO_LENGTH = 94;
    /**
     * Fragment length that is never reported or played for a special speaker; its index slot is
     * given back.
     */
    private static final int SPECIAL_SPEAKER_BLANK_AUDIO_LENGTH = 1058;
    /**
     * For a special speaker, fragments whose running index is at most this value skip the
     * silent-run drop.
     */
    private static final int BLANK_CHECK_INDEX = 4;
    /**
     * 引擎类别
     */
    SynthesisEngineOffline offlineEngine;

    /**
     * Only the engine matching offlineMode is created in initEngine and the other stays null, so
     * every use of either is chosen by offlineMode.
     */
    SpeechSynthesisEngine onlineEngine;
    /**
     * 已提交的任务及其文本长度
     */
    private final Map<String, Integer> taskHistory = new HashMap<>();
    /**
     * 是否为离线模式，在构造器中设置
     */
    private boolean offlineMode = false;
    /**
     * 文本合成后生成的音频队列
     */
    private volatile Queue<AudioSegment> segmentQueue = new ConcurrentLinkedQueue<>();
    /**
     * 放音器
     */
    AudioPlayer audioPlayer;
    /**
     * 解码器
     */
    AudioDecoder decoder;
    /**
     * 平台提供的合成结果监听器
     */
    private SpeechDispatchListener dispatchListener;
    /**
     * 合成引擎的错误码映射
     */
    private Map<Integer, Integer> offlineErrorCodes = new HashMap<>();
    /**
     * 播放器的错误码映射
     */
    private Map<Integer, Integer> onlineErrorCodes = new HashMap<>();
    /**
     * 控制线程，在init中创建
     */
    private ControllerThread controllerThread;
    /**
     * 处理接口调用消息的线程
     */
    private HandlerThread handlerThread = null;
    /**
     * Bound to handlerThread's looper in init; public calls post here, so stop, pause, resume,
     * added text and errors are handled one at a time in posting order.
     */
    private Handler handler = null;
    /**
     * 引擎的回调接口函数
     */
    private EngineCallback engineCallback = new EngineCallback() {
        // Audio goes through addSegment, which drops it once the task is no longer in taskHistory.
        @Override
        public void onSegment(String taskId, AudioSegment audioSegment) {
            addSegment(audioSegment);
        }

        @Override
        public void onWarning(String taskId, int warnId, String warnMsg) {
            // Warnings reach the listener straight away, without going through segmentQueue.
            MLTtsWarn warn = new MLTtsWarn.Builder().setWarnId(warnId).setWarnMsg(warnMsg).setExtension(null).build();
            dispatchListener.onDispatchWarn(taskId, warn);
        }

        @Override
        public void onEvent(String taskId, int eventId, Bundle bundle) {
            // Event 0 is start, 2 a spoken range and 1 end; each becomes an empty-audio marker
            // segment so it keeps its place in segmentQueue between audio segments. Other ids are
            // ignored.
            int endCode;
            switch (eventId) {
                case 0:
                    info(TAG, "Receive START taskId [" + taskId + "]");
                    // The playExter flag is carried on the marker through setExternal.
                    boolean playExter = bundle.getBoolean("playExter");
                    addSegment(new AudioSegment.AudioSegmentBuilder().setTaskId(taskId).setAudioData(new byte[0]).setStart(true).setExternal(playExter).build());
                    break;
                case 2:
                    // The bundle's endIndex value is stored as the range end.
                    int start = bundle.getInt("startIndex");
                    int len = bundle.getInt("endIndex");
                    boolean playExeter = bundle.getBoolean("playExter");
                    info(TAG, "Receive RANGE_START [" + taskId + "] setRangeStartIndex[" + start + "] setRangeLen[" + len + "]");

                    addSegment(
                            new AudioSegment.AudioSegmentBuilder()
                                    .setTaskId(taskId)
                                    .setAudioData(new byte[0])
                                    .setRangeEvent(true)
                                    .setRangeStart(start)
                                    .setRangeEnd(len)
                                    .setExternal(playExeter)
                                    .build());
                    break;
                case 1:
                    boolean interrupted = bundle.getBoolean("interrupted");
                    boolean playExternal = bundle.getBoolean("playExter");
                    info(TAG, "Receive END taskId [" + taskId + "] interrupted [" + interrupted + "]");
                    // An interrupted end is given code -1 and a normal end code 1. processSegment
                    // reports it as the completion's interrupted flag.
                    endCode = interrupted ? -1 : 1;
                    addSegment(new AudioSegment.AudioSegmentBuilder().setTaskId(taskId).setAudioData(new byte[0]).setEndCode(endCode).setExternal(playExternal).build());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEnd(String taskId) {
            // Synthesis end frees the engine: with engineFree set, isReadyToStartSynthesis can
            // pass for the next queued request, and the notify wakes the loop to take it.
            dispatchListener.onDispatchSynthesisEnd(taskId);
            // 标记引擎空闲
            engineFree = true;
            notifyStartThread();
        }

        @Override
        public void onError(String taskId, int errorCode, String errorMsg) {
            error(TAG, "Receive engine error taskId[" + taskId + "] errorCode[" + errorCode + "] errorMsg[" + errorMsg + "]");

            // The engine is freed before reporting, so a failed task does not hold back the next
            // request.
            engineFree = true;

            // Codes in offlineErrorCodes map directly; any other code whose decimal form starts
            // with 7 gives 11304 and the rest 11399. For example 7004 is absent and gives 11304,
            // while 7005 gives 11303.
            int returnCode;
            if (!(offlineErrorCodes.containsKey(errorCode))) {
                if ((String.valueOf(errorCode)).startsWith("7")) {
                    returnCode = 11304;
                } else {
                    returnCode = 11399;
                }
            } else {
                returnCode = offlineErrorCodes.get(errorCode);
            }

            // Codes below 1000 get a leading zero in the extension: 104 becomes "0104", while 7002
            // stays "7002".
            String extension = errorCode < 1000 ? "0" + errorCode : String.valueOf(errorCode);
            MLTtsError error = new MLTtsError.Builder().setErrorId(returnCode).setErrorMsg(errorMsg).setExtension(extension).build();
            dispatchListener.onDispatchError(taskId, error);

            // An interrupted end marker is queued as if the engine had sent it, so processSegment
            // still completes the task and the player still gets its end event.
            Bundle bundle = new Bundle();
            bundle.putBoolean("interrupted", true);
            onEvent(taskId, 1, bundle);
        }

        @Override
        public void onStart(String taskId) {
            // engineFree is cleared only here, so the loop does not start a second request while
            // this one is running.
            dispatchListener.onDispatchSynthesisStart(taskId);
            engineFree = false;
        }
    };

    /**
     * 当前合成索引值
     */
    private volatile int currentIndex = 0;
    /**
     * 上轮音频是否消费完成
     */
    private boolean audioDrained = true;
    /**
     * True while no request is being synthesized; cleared by the engine's onStart and set again by
     * onEnd or onError.
     */
    private boolean engineFree = true;
    /**
     * 合成事件队列
     */
    private TaskQueue eventManager;
    /**
     * 为true时控制线程未在等待，无需唤醒
     */
    private boolean waiting = false;

    /**
     * Guards condition; the control loop holds it while it decides and dispatches work, and
     * notifyStartThread and shutdown take it only to signal.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * The control loop awaits this while there is no request to start and no segment to handle.
     */
    private Condition condition = lock.newCondition();
    /**
     * 是否处于合成状态
     */
    private volatile boolean running = false;
    /**
     * 是否调用shutdown接口
     */
    private volatile boolean shutdown = false;
    /**
     * Set while one segment is being handled; processSegment returns early and the loop takes no
     * other segment meanwhile, which keeps segments in order. For decoded segments it is cleared
     * in onDecodeComplete.
     */
    private volatile boolean decoding = false;
    /**
     * plug in config
     */
    MLTtsConfig config;
    /**
     * time delay
     */
    private long firstFrameStartTime = 0;
    /**
     * Set when a request starts and cleared by the first segment enqueued to the player, so the
     * first-frame delay is logged once per request.
     */
    private boolean awaitingFirstFrame;

    /**
     * 默认在线构造器
     */
    public SpeechSynthesisController(SpeechDispatchListener listener, MLTtsConfig config) {
        // Online mode: offlineMode keeps its default false.
        initEngine(listener, config, false);
    }

    /**
     * 根据设置选择在线/离线构造器
     */
    public SpeechSynthesisController(SpeechDispatchListener listener, MLTtsConfig config, boolean isOffline) {
        // Stored here because init, speak, the loop and updateConfig read the field, while
        // initEngine only uses its parameter.
        this.offlineMode = isOffline;
        initEngine(listener, config, isOffline);
    }

    /**
     * Fills the engine error table that engineCallback.onError reads; init calls it in both modes.
     * Several codes share a result, e.g. 7003, 7006, 7008 and 7009 all give 11304.
     */
    private void initOfflineErrorCodes() {
        offlineErrorCodes.put(7001, 11306);
        offlineErrorCodes.put(7010, 11307);
        offlineErrorCodes.put(7002, 11301);
        offlineErrorCodes.put(7003, 11304);
        offlineErrorCodes.put(7008, 11304);
        offlineErrorCodes.put(7009, 11304);
        offlineErrorCodes.put(7006, 11304);
        offlineErrorCodes.put(7011, 11306);
        offlineErrorCodes.put(7005, 11303);
        offlineErrorCodes.put(100, 11304);
        offlineErrorCodes.put(101, 11304);
        offlineErrorCodes.put(102, 11304);
        offlineErrorCodes.put(103, 11398);
        offlineErrorCodes.put(104, 11302);
        offlineErrorCodes.put(105, 11302);
        offlineErrorCodes.put(198, 11398);
        offlineErrorCodes.put(199, 11399);
    }
    /**
     * 处理音频事件队列中的下一段音频段，并对其进行播放或回放事件。
     */
    private void processSegment() {
        // Called only from the control loop; one call handles at most one segment, and nothing is
        // done while an earlier segment is still decoding.
        if (segmentQueue.isEmpty() || decoding) {
            return;
        }

        debug(TAG, LogMessageBuilder.begin("isAudioDrain=").append(audioDrained).append("; isEngineFree=").append(engineFree).toString());

        // poll can still return null if the queue was cleared by clearData after the emptiness
        // check.
        AudioSegment audioSegment = segmentQueue.poll();

        if (audioSegment == null) {
            return;
        }

        String taskId = audioSegment.getTaskId();

        // End marker: the player gets event 1 and the marker is enqueued behind the task's audio,
        // then the task is completed if it is still tracked.
        if (audioSegment.isEndEvent()) {
            if (!audioSegment.isLocalOnly()) {
                audioPlayer.onSegmentEvent(1, taskId, null);
                audioPlayer.enqueue(audioSegment);
            }
            if (isTaskExisting(taskId)) {
                info(TAG, "TaskId:" + taskId + "is Exist");
                synchronized (taskHistory) {
                    // Completion is reported for a normal and an interrupted end alike, once: a
                    // task that clearData has already reported is no longer in the map.
                    if (taskHistory.remove(taskId) != null) {
                        dispatchListener.onDispatchSynthesisComplete(taskId, audioSegment.isEndInterrupted());
                    }
                    info(TAG, "processSegment one audioSegment.isEndInterrupted(): " + audioSegment.isEndInterrupted());
                }
            }
            return;
        }

        if (audioSegment.isStartEvent()) {
            // 新一轮合成开始，起始index置为0
            currentIndex = 0;

            // The player learns of the start before any audio of the task is enqueued.
            if (!audioSegment.isLocalOnly()) {
                audioPlayer.onSegmentEvent(0, taskId, null);
            }
            return;
        }

        // Range markers go to the player as event 2 with their start and end in the bundle;
        // local-only range markers fall through to the checks below.
        if (audioSegment.isRangeEvent() && !audioSegment.isLocalOnly()) {
            Bundle rangeBundle = new Bundle();
            rangeBundle.putInt("rangeStart", audioSegment.getRangeStart());
            rangeBundle.putInt("rangeEnd", audioSegment.getRangeEnd());
            audioPlayer.onSegmentEvent(2, taskId, rangeBundle);
            return;
        }

        // Audio of a task already removed from taskHistory, or arriving after clearData stopped
        // the run, is discarded here.
        if (!isTaskExisting(taskId) || !running) {
            info(TAG, "The Task " + taskId + " to be processed has been canceled!");
            audioSegment.isEndInterrupted();
            return;
        }

        // Set before either path, so the loop takes no other segment until this one is finished.
        decoding = true;
        // Segments are decoded unless their stream type is 2 or the config asks for the origin
        // stream; those take the direct path below.
        if (audioSegment.getStreamType() != 2
                && !config.getOriginStream()) {
            final long start = System.currentTimeMillis();
            // A new decoder per segment; clearData cancels whichever one is current.
            decoder = null;
            decoder = new AudioDecoder();
            decoder.prepare(audioSegment);

            decoder.setListener(new Decoder.DecodeCallback() {
                // Counts the fragments counted for this segment, starting at -1 so the first adds
                // 0 to the index; after three fragments it is 2, which onDecodeComplete adds to
                // currentIndex.
                private int segmentOffset = -1;
                // 记录静音片段计数
                private int silentRun = 0;

                @Override
                public void onDecoded(AudioSegment decodedAuSegment) {
                    // Stays 0 unless the special-speaker branch computes it.
                    int tempChekcNum = 0;
                    // For a special speaker the block runs even for fragments without audio, so
                    // they still move segmentOffset and silentRun.
                    if ((decodedAuSegment.hasAudio() || AudioUtils.isSpecialSpeaker(config.getPerson()))) {
                        MLTtsAudioFragment fragment = new MLTtsAudioFragment.Builder()
                                .setAudioData(decodedAuSegment.getAudioData())
                                .setSampleRateInHz(16000)
                                .setChannelInfo(4)
                                .setAudioFormat(2)
                                .build();
                        Pair<Integer, Integer> rangePair = new Pair<>(
                                decodedAuSegment.getRangeStart(),
                                decodedAuSegment.getRangeEnd());
                        // Each fragment reaching here moves the index on by one; a dropped
                        // fragment undoes this below.
                        segmentOffset++;
                        if (AudioUtils.isSpecialSpeaker(config.getPerson())) {
                            // Running index of the fragment across the round: getIndex 2,
                            // segmentOffset 1 and currentIndex 3 give 6, past BLANK_CHECK_INDEX,
                            // so silentRun then decides.
                            tempChekcNum = decodedAuSegment.getIndex() + segmentOffset + currentIndex;
                            if (tempChekcNum > 0) {
                                // 长度为94的片段重新开始静音计数
                                if (decodedAuSegment.getAudioData().length == SPECIAL_SPEAKER_FIRST_BLANK_AUDIO_LENGTH) {
                                    silentRun = 0;
                                }
                                silentRun++;
                            }
                            // Past index 4 a fragment is kept only while silentRun is 0 or above
                            // 4. A fragment of length 94 resets the count so it becomes 1, which
                            // drops that fragment and the next three.
                            if (tempChekcNum <= BLANK_CHECK_INDEX
                                    || silentRun <= 0 || silentRun > SILENT_RUN_MAX) {
                                // Inside the window, a fragment of length 1058 is neither reported
                                // nor counted.
                                if (decodedAuSegment.getAudioData().length == SPECIAL_SPEAKER_BLANK_AUDIO_LENGTH) {
                                    segmentOffset--;
                                } else {
                                    if (dispatchListener != null && decodedAuSegment.hasAudio()) {
                                        dispatchListener.onDispatchAudioAvailable(
                                                decodedAuSegment.getTaskId(), fragment,
                                                (decodedAuSegment.getIndex() + segmentOffset + currentIndex),
                                                rangePair, new Bundle());
                                    }
                                }
                            } else {
                                // Dropped by the silent-run window, so its index slot is given
                                // back.
                                segmentOffset--;
                            }
                        } else {
                            if (dispatchListener != null && decodedAuSegment.hasAudio()) {
                                dispatchListener.onDispatchAudioAvailable(
                                        decodedAuSegment.getTaskId(), fragment,
                                        (decodedAuSegment.getIndex() + segmentOffset + currentIndex),
                                        rangePair, new Bundle());
                            }
                        }
                    }
                    // For a special speaker the play test repeats the keep test above without its
                    // hasAudio condition, so dropped and length-1058 fragments are never played;
                    // other speakers' fragments are enqueued unless local-only.
                    if (!decodedAuSegment.isLocalOnly()) {
                        if (!AudioUtils.isSpecialSpeaker(config.getPerson())) {
                            audioPlayer.enqueue(decodedAuSegment);
                            // time delay
                            if (awaitingFirstFrame) {
                                awaitingFirstFrame = false;
                                long timeDelay = System.currentTimeMillis() - firstFrameStartTime;
                                info(TAG, LogMessageBuilder.begin("Time cost for the first frame playback delay: ")
                                        .append(timeDelay).append("ms").toString());
                            }
                        } else {
                            if (!(tempChekcNum > BLANK_CHECK_INDEX && silentRun > 0
                                    && silentRun <= SILENT_RUN_MAX)
                                    && !(decodedAuSegment.getAudioData().length
                                    == SPECIAL_SPEAKER_BLANK_AUDIO_LENGTH)) {
                                audioPlayer.enqueue(decodedAuSegment);
                                // time delay
                                if (awaitingFirstFrame) {
                                    awaitingFirstFrame = false;
                                    long timeDelay = System.currentTimeMillis() - firstFrameStartTime;
                                    info(TAG, LogMessageBuilder.begin("Time cost for the first frame playback delay: ")
                                            .append(timeDelay).append("ms").toString());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onDecodeComplete(String taskId) {
                    // 设置全局索引
                    decoding = false;
                    // Folding segmentOffset into currentIndex makes the next segment's fragment
                    // indices carry on from here; a start marker resets it to 0.
                    currentIndex += segmentOffset;
                    long timeDuring = System.currentTimeMillis() - start;
                    debug(TAG, LogMessageBuilder.begin("Decoder completed; currentIndex[")
                            .append(currentIndex).append("]time=[").append(timeDuring)
                            .append("]").toString());
                    // Wakes the loop for the next segment now that decoding is cleared.
                    notifyStartThread();
                }

                @Override
                public void onDecodeError(String taskId, int errCode, String errMsg) {
                    error(TAG, "Receive player error taskId[" + taskId + "] errorCode[" + errCode + "] errorMsg[" + errMsg + "]");

                    // Decode failures are reported with 11305 and the decoder's code after a
                    // leading zero as the extension.
                    MLTtsError error = new MLTtsError.Builder()
                            .setErrorId(11305)
                            .setErrorMsg(errMsg)
                            .setExtension("0" + errCode)
                            .build();
                    dispatchListener.onDispatchError(taskId, error);
                }
            });
            // 解码音频
            decoder.decodeAsync();
            return;
        }

        // Direct path: the segment is reported with its own index, without any offset, then
        // enqueued unless local-only.
        if (audioSegment.hasAudio()) {
            // 回调返回合成数据
            MLTtsAudioFragment fragment =
                    new MLTtsAudioFragment.Builder().setAudioData(audioSegment.getAudioData())
                            .setSampleRateInHz(16000)
                            .setChannelInfo(4)
                            .setAudioFormat(2)
                            .build();
            Pair<Integer, Integer> rangePair =
                    new Pair<>(audioSegment.getRangeStart(), audioSegment.getRangeEnd());
            if (dispatchListener != null) {
                dispatchListener.onDispatchAudioAvailable(taskId, fragment,
                        audioSegment.getIndex(), rangePair, new Bundle());
            }
        }
        if (!audioSegment.isLocalOnly()) {
            audioPlayer.enqueue(audioSegment);
            if (awaitingFirstFrame) {
                awaitingFirstFrame = false;
                long timeDelay = System.currentTimeMillis() - firstFrameStartTime;
                info(TAG, LogMessageBuilder.begin("Time cost for the first frame playback delay: ")
                        .append(timeDelay).append("ms").toString());
            }
        }
        // On this path the flag is cleared within the same call.
        decoding = false;
        notifyStartThread();
    }

    /**
     * 清除控制器侧数据
     *
     * 1. 清空音频段队列segmentQueue
     * 2. 对taskHistory中未完成的任务回调合成被打断，并清空taskHistory
     * 3. 取消解码器
     */
    private void clearData() {
        // Clearing running makes the control loop leave after its current step and makes
        // processSegment discard task audio until a later notify sets it again.
        running = false;
        info(TAG, "Data clear eventManager[" + eventManager.size() + "] taskHistory[" + taskHistory.size() + "]");
        // Queued segments go first, so no leftover marker can complete a task after it is reported
        // below.
        segmentQueue.clear();

        // Both this loop and processSegment remove tasks under the taskHistory lock, so each
        // task's completion is reported once.
        synchronized (taskHistory) {
            for (String taskId : taskHistory.keySet()) {
                // 清空时仍有任务，认为合成被打断
                info(TAG, "clearData():");
                dispatchListener.onDispatchSynthesisComplete(taskId, true);
            }
            taskHistory.clear();
        }
        // 清除释放解码器资源
        if (decoder != null) {
            // Cancels the most recent decoder, the one processSegment may still have running.
            decoder.cancel();
        }
    }

    /**
     * 判断是否准备就绪可以开始合成
     *
     * 条件1：事件队列处于活跃状态
     * 条件2：合成引擎空闲
     * 条件3：队首文本已结束输入，或上一轮音频已经消费完成
     * @return
     *         true: 就绪
     *         false: 未就绪
     */
    private boolean isReadyToStartSynthesis() {
        debug(TAG, LogMessageBuilder.begin("isAudioDrain=").append(audioDrained)
                .append(" ; hasNextEvent[").append(eventManager.hasNext()).append("]; isEngineFree=")
                .append(engineFree).toString());
        // With no queued request the answer is false, and the loop then looks only at segments.
        SynthesisRequest head = eventManager.peek();
        if (head == null) {
            info(TAG, "isReadyToStartSynthesis(), head is null");
            return false;
        }

        // A request marked end-of-text starts as soon as the engine is free; any other also waits
        // for the previous audio to drain, so after a pause, which clears audioDrained, it stays
        // queued.
        return eventManager.isActive() && engineFree && (head.isEndOfText() || audioDrained);
    }

    /**
     * 唤醒控制线程
     */
    private void notifyStartThread() {
        // Any notify sets running again. This is how work resumes after clearData has set it to
        // false.
        running = true;
        // A loop message is posted only when none is pending, so at most one is queued. getHandler
        // blocks until the controller thread has made its handler and returns null after shutdown.
        if (controllerThread != null) {
            ControllerHandler controllerHandler = controllerThread.getHandler();
            if (controllerHandler != null && !controllerHandler.hasMessages(LOOP_SYNTHESIS_TASK)) {
                controllerHandler.sendEmptyMessage(LOOP_SYNTHESIS_TASK);
            }
        }
        // The condition is signalled only while waiting is false; the loop sets it false just
        // before awaiting.
        if (waiting) {
            return;
        }
        debug(TAG, "notifyStartThread");
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 音频合成引擎初始化，控制器初始化
     */
    public void init() {
        // Offline mode initialises SynthesisEvents with the application context.
        if (offlineMode) {
            SynthesisEvents.getInstance().init(MLApplication.getInstance().getAppContext());
        }
        if (offlineMode) {
            // The offline engine always runs at 16000 Hz with stream input, matching the
            // fixed-rate player built in initEngine.
            EngineConfig engineConfig = new EngineConfig()
                .setPerson(config.getPerson())
                .setPitch(1.0f)
                .setSampleRate(16000)
                .setSpeed(config.getSpeed())
                .setVolume(config.getVolume())
                .setLanguage(config.getLanguage())
                .setInputMode(INPUT_STREAM);

            offlineEngine.setEngineCallback(engineCallback);
            offlineEngine.setConfig(engineConfig);

            initOfflineErrorCodes();

            SpeakerManager.getInstance().setOfflineListener(new OfflineEngineListener(this));
        } else {
            // Online sample rate and input mode are looked up per speaker, the same lookups
            // updateConfig repeats.
            EngineConfig engineConfig = new EngineConfig().setPerson(config.getPerson()).setPitch(
                1.0f)
                .setSpeed(config.getSpeed())
                .setVolume(config.getVolume());
            int sampleRate = SpeakerManager.getInstance().getSampleRate(engineConfig.getPerson());
            engineConfig.setSampleRate(sampleRate);
            int inputMode = AudioUtils.getInputMode(engineConfig.getPerson());
            engineConfig.setInputMode(inputMode);

            onlineEngine.setEngineCallback(engineCallback);
            onlineEngine.setConfig(engineConfig);

            // Both modes load the engine error table read by engineCallback.onError.
            initOfflineErrorCodes();

            SpeakerManager.getInstance().setOnlineListener(new OnlineEngineListener(this));
        }

        // The player gets its callback and starts before the control thread exists, so it is ready
        // before any request can start.
        audioPlayer.setListener(playerCallback);
        audioPlayer.play();

        // 初始化播放器错误码表
        onlineErrorCodes.put(299, 11399);
        // Player codes 200, 201 and 202 give 11305 and 299 gives 11399; playerCallback.onError
        // sends any other code as 11399.
        onlineErrorCodes.put(202, 11305);
        onlineErrorCodes.put(200, 11305);
        onlineErrorCodes.put(201, 11305);

        // 创建控制线程并提交执行
        controllerThread = new ControllerThread();
        // The controller thread runs on TaskExecutor; the notify below blocks in getHandler until
        // run has created the handler, then posts the first loop message.
        TaskExecutor.getInstance().submit(controllerThread);
        notifyStartThread();

        // The handler is created last, so speak, stop, pause and resume must not be called before
        // init returns.
        handlerThread = new HandlerThread("ControllerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ADD_TEXT://对输入文本的相关准备工作
                        Object taskInfo = msg.obj;
                        // Only SynthesisRequest objects are handled; anything else is ignored.
                        if (taskInfo instanceof SynthesisRequest){
                            SynthesisRequest request = (SynthesisRequest) taskInfo;

                            info(TAG, "handle add speak text event");
                            // 新增数据处理
                            debug(TAG, "eventManager size[" + eventManager.add(request) + "]");
                            // Recording the task with its text length is what lets addSegment
                            // accept this task's segments and processSegment complete it.
                            taskHistory.put(request.getTaskId(), request.getText().length());
                            SynthesisEvents.getInstance().startTask(request.getTaskId());

                            notifyStartThread();
                            if (!request.isEndOfText()) {
                                // 文本未结束输入时恢复音频播放器
                                audioPlayer.resume();
                            }
                        }
                        break;
                    // Only the player is paused; synthesis and segment handling go on, and
                    // playerCallback.onPause clears audioDrained so requests without end-of-text
                    // wait.
                    case MSG_AUDIO_PAUSE:
                        // 暂停媒体资源
                        audioPlayer.pause();
                        break;
                    case MSG_AUDIO_RESUME:
                        // 唤醒控制线程
                        notifyStartThread();
                        // 恢复音频播放器
                        audioPlayer.resume();
                        break;
                    // A stop always halts both engine work and playback, in this order: drop the
                    // waiting requests (so the end of the stopped task starts none of them), stop
                    // the engine, clear the controller data, then flush the player.
                    case MSG_AUDIO_DRAINED:// 停止播放
                        eventManager.clear();
                        // 打断合成
                        if (offlineMode) {
                            offlineEngine.stopAll();
                        } else {
                            onlineEngine.stopAll();
                        }

                        info(TAG, "handle stop event");

                        clearData();
                        // 停止播放器，清除内部数据
                        audioPlayer.stopAndFlush();
                        break;
                    case MSG_DISPATCH_ERROR:
                        // Reads the bundle built in speak: taskId, errId and errMsg, with msg.obj
                        // as the error extension.
                        Bundle msgBundle = msg.getData();
                        String taskId = msgBundle.getString("taskId");
                        String msgInfo = msgBundle.getString("errMsg");
                        int errId = msgBundle.getInt("errId");
                        Object msgObj = msg.obj;

                        MLTtsError error = new MLTtsError.Builder()
                                .setErrorId(errId)
                                .setErrorMsg(msgInfo)
                                .setExtension(msgObj)
                                .build();
                        dispatchListener.onDispatchError(taskId, error);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 停止播放
     */
    public void stop() {
        // stop, pause and resume give the string "null" as the task ID of the shutdown error.
        if (!checkNotShutdown("null")) {
            return;
        }

        // The stop runs later on the handler thread, after any speak requests posted before it.
        postControlMessage(MSG_AUDIO_DRAINED);
    }

    public Set<MLTtsSpeaker> getSpeakersForEngine() {
        // Returns the speaker set of the current mode only.
        if (offlineMode) {
            return SpeakerManager.getInstance().getOfflineSpeakers();
        } else {
            return SpeakerManager.getInstance().getOnlineSpeakers();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (!checkNotShutdown("null")) {
            return;
        }

        postControlMessage(MSG_AUDIO_PAUSE);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (!checkNotShutdown("null")) {
            return;
        }

        postControlMessage(MSG_AUDIO_RESUME);
    }

    /**
     * 关闭播放器
     *
     * 打断合成引擎所有工作并关闭引擎
     */
    public void shutdown() {
        if (!checkNotShutdown("null")) {
            return;
        }
        // Set before anything is released, so calls made during shutdown already fail
        // checkNotShutdown and getHandler returns null.
        shutdown = true;
        info(TAG, "use shutdown method to destroy engine");
        SynthesisEvents.getInstance().release();
        // The offline engine is released, while the online engine is only stopped.
        if (offlineMode) {
            offlineEngine.release();
        } else {
            onlineEngine.stopAll();
        }
        // 清除控制器侧数据
        clearData();
        audioPlayer.destroy();

        // Quitting the handler thread discards its pending messages, queued requests included.
        handlerThread.quit();
        TaskExecutor.getInstance().shutdown();

        // A waiting loop wakes on this signal, sees shutdown and ends, after which
        // ControllerHandler quits its looper.
        running = false;
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }

        // With controllerThread null, later notifies post no loop message.
        controllerThread = null;
    }

    /**
     * 处理文本合成，并将其添加到执行队列中。
     * @param text 要合成文本
     * @param mode 设置文本合成模式
     * @return 任务ID
     */
    public String speak(String text, int mode) {
        // Task IDs are the current time in milliseconds followed by three random decimal digits.
        int reliability = 3;
        // 在终端侧定义taskId
        String timeStr = String.valueOf(System.currentTimeMillis());
        StringBuilder randomSb = new StringBuilder(reliability);
        String RANDOM_STR = "0123456789";

        // If the random algorithm is unavailable, the digits are left out and the ID is the time
        // alone.
        try {
            SecureRandom sRandom;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sRandom = SecureRandom.getInstanceStrong();
            } else {
                sRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            for (int i = 0; i < reliability; i++) {
                randomSb.append(RANDOM_STR.charAt(sRandom.nextInt(RANDOM_STR.length())));
            }
        } catch (NoSuchAlgorithmException e) {
            info("Utils", LogMessageBuilder.begin("generateRandomString exception e: ").append(e.getMessage()).toString());
        }
        String taskId = new StringBuilder().append(timeStr).append(randomSb.toString()).toString();

        // Even refused calls return the ID; the failures after this one are reported later through
        // MSG_DISPATCH_ERROR with the same ID.
        if (!checkNotShutdown(taskId)) {
            info(TAG, "the engine does not init");
            return taskId;
        }

        // 离线模式下仅支持华为和荣耀设备
        if (offlineMode && !EmuiUtil.isEmui()) {
            // When EmuiUtil says no, the manufacturer is read through reflection on
            // SystemProperties.get; any reflection failure leaves productBrand empty, which fails
            // the check below.
            String systemDevices = "ro.product.manufacturer";
            String productBrand = "";

            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method getInfo = clazz.getDeclaredMethod("get", String.class);
                productBrand = (String) getInfo.invoke(clazz, systemDevices);
            } catch (ClassNotFoundException classNotFound) {
                error("EmuiUtil", "ClassNotFoundException");
            } catch (NoSuchMethodException noSuchMethod) {
                error("EmuiUtil", "NoSuchMethodException");
            } catch (IllegalAccessException illegalAccess) {
                error("EmuiUtil", "IllegalAccessException");
            } catch (InvocationTargetException invocationTarget) {
                error("EmuiUtil", "InvocationTargetException");
            }

            // Only the two listed manufacturer strings pass, compared exactly and
            // case-sensitively.
            if (!"HUAWEI".equals(productBrand) && (!"HONOR".equals(productBrand))) {
                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putInt("errId", 11306);
                bundle.putString("errMsg", "Not supported on non-Huawei phones.");
                postMessage(MSG_DISPATCH_ERROR, "0106", bundle);

                return taskId;
            }
        }

        // 判断文本内容的合法性
        if (TextUtils.isEmpty(text) || !text.equals(new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8))) {
            // Empty text, and text that changes when round-tripped through UTF-8 such as a lone
            // surrogate, are rejected with 11301; the warning is logged only in the second case.
            if (!TextUtils.isEmpty(text)) {
                warn(TAG, "Text not UTF-8");
            }

            Bundle bundle = new Bundle();
            bundle.putString("taskId", taskId);
            bundle.putInt("errId", 11301);
            bundle.putString("errMsg", "Input text error.");
            postMessage(MSG_DISPATCH_ERROR, "0106", bundle);

            return taskId;
        }

        // The speaker name must contain the language, ignoring case: language "ab" passes with
        // speaker "xx-AB-1" because the lowercased name contains "ab".
        if (config.getSynthesizeMode().equals("offline")) {
            // Parameter check: 发音人需与语言匹配
            if ( (!TextUtils.isEmpty(config.getLanguage()))
                    && (!TextUtils.isEmpty(config.getPerson()))
                    && (!config.getPerson().toLowerCase(Locale.ENGLISH).contains(config.getLanguage().toLowerCase(Locale.ENGLISH)))) {

                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putInt("errId", 11301);
                bundle.putString("errMsg", "The language doesn't match the speaker.");
                postMessage(MSG_DISPATCH_ERROR, "0106", bundle);

                return taskId;
            }
        }

        // Flush bit (value 1) posts a stop first, discarding queued requests, engine work and
        // playback before this text is added.
        if (isFlushMode(mode)) {
            info(TAG, "init flush mode, clear data");
            postControlMessage(MSG_AUDIO_DRAINED);
        }

        // Bit 2 marks partial text and bit 4 end of text. Mode 6 gives a partial request that ends
        // the text, mode 2 sets partial without end and is rejected, and with neither bit both
        // flags are false.
        boolean textPartial = true;
        boolean textEnd = true;
        if ((mode & 2) != 2) {
            textPartial = false;
        }

        if ((mode & 4) != 4) {
            textEnd = false;
        }
        if (textPartial) {
            if (!textEnd) {
                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putInt("errId", 11301);
                bundle.putString("errMsg", "Incorrect input mode." );
                postMessage(MSG_DISPATCH_ERROR, "0106", bundle);

                return taskId;
            }
        }

        SynthesisRequest request =
                new SynthesisRequest.Builder().setTaskId(taskId)
                        .setText(text)
                        .setLanguage(config.getLanguage())
                        .setPerson(config.getPerson())
                        .setPartial(textPartial)
                        .setEndOfText(textEnd)
                        .setFlush(isFlushMode(mode))
                        .build();

        // A flush-mode request is posted 100 ms late, behind the stop just posted on the same
        // handler.
        if (isFlushMode(mode)) {
            info(TAG, "execute flush mode, add text");

            Message task = Message.obtain();
            task.what = MSG_ADD_TEXT;
            task.obj = request;
            handler.sendMessageDelayed(task, MAX_SYNTHESIS_TIMEOUT * 20L);
        } else {
            Message task = Message.obtain();
            task.what = MSG_ADD_TEXT;
            task.obj = request;
            handler.sendMessage(task);
        }

        return taskId;
    }

    /**
     * Posts a bare message code to the public-call handler; used by stop, pause, resume and flush
     * mode.
     */
    private void postControlMessage(int controlMessage) {
        Message controlMsg = Message.obtain();
        controlMsg.what = controlMessage;
        handler.sendMessage(controlMsg);
    }

    /**
     * mode becomes msg.obj, which the MSG_DISPATCH_ERROR case uses as the error extension.
     */
    private void postMessage(int msgWhat, Object mode, Bundle msgBundle) {
        Message controlMsg = Message.obtain();
        controlMsg.what = msgWhat;
        controlMsg.obj = mode;
        controlMsg.setData(msgBundle);
        handler.sendMessage(controlMsg);
    }

    private boolean isFlushMode(int mode) {
        return (mode & 1) == 1;
    }

    /**
     * Membership in taskHistory is how processSegment and addSegment tell whether a task is still
     * open.
     */
    private boolean isTaskExisting(String taskId) {
        return  taskHistory.containsKey(taskId);
    }

    /**
     * Returns true before shutdown; afterwards it reports 11304 to the listener at once, with the
     * given ID, and returns false.
     */
    private boolean checkNotShutdown(String writeSpeakID) {
        if (!shutdown) {
            return true;
        }

        String errorMsg = "The engine has been shutdown.";
        MLTtsError error = new MLTtsError.Builder().setErrorId(11304)
                .setErrorMsg(errorMsg)
                .build();
        dispatchListener.onDispatchError(writeSpeakID, error);

        return false;
    }

    /**
     * Layers the caller's config over defaults with attach, creates only the engine of the chosen
     * mode, and builds a mono 16-bit player on the music stream.
     */
    private void initEngine(SpeechDispatchListener listener, MLTtsConfig config, boolean isOffline) {
        dispatchListener = listener;
        String synthesizeMode;

        if (isOffline) {
            synthesizeMode = "offline";
        } else {
            synthesizeMode = "online";
        }

        // Offline defaults set only volume, speed and mode; the player rate is fixed at 16000 Hz.
        if (isOffline) {
            // 设置默认参数
            this.config = new MLTtsConfig()
                    .setVolume(1.0f)
                    .setSpeed(1.0f)
                    .setSynthesizeMode(synthesizeMode);
            this.config.attach(config);

            offlineEngine = new SynthesisEngineOffline();

            audioPlayer = new AudioPlayer(
                    new AudioParams()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(16000)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setChannelCount(1)
                            .setStreamType(AudioManager.STREAM_MUSIC));
        } else {
            // Online defaults also set a language and a speaker, and the player rate is looked up
            // for the resulting speaker.
            this.config = new MLTtsConfig()
                    .setVolume(1.0f)
                    .setSpeed(1.0f)
                    .setLanguage("zh-Hans")
                    .setPerson("Female-zh")
                    .setSynthesizeMode(synthesizeMode);
            this.config.attach(config);

            onlineEngine = new SpeechSynthesisEngine();

            audioPlayer = new AudioPlayer(
                    new AudioParams()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(SpeakerManager
                                    .getInstance().getSampleRate(this.config.getPerson()))
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setChannelCount(1)
                            .setStreamType(AudioManager.STREAM_MUSIC));
        }

        // Holds requests until the control loop starts them.
        eventManager = new TaskQueue();
    }

    public void updateConfig(MLTtsConfig config) {
        // A null config changes nothing.
        if (config == null) {
            return;
        }

        // 在线模式切换说话人时，停止当前任务并更新播放器采样率
        if (!offlineMode && (!config.getPerson().equals(this.config.getPerson()))) {
            // The speaker is compared before attach merges the new config. stop is only posted, so
            // it runs on the handler thread after the player's rate has already changed here.
            info(TAG, "updateConfig, change speaker");
            stop();
            audioPlayer.setConfig(new AudioParams()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(SpeakerManager.getInstance().getSampleRate(config.getPerson()))
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setChannelCount(1)
                    .setStreamType(AudioManager.STREAM_MUSIC));
        }

        // The engine settings below are read back from the merged config, not from the argument.
        this.config.attach(config);

        // The engine config is rebuilt the same way init builds it for each mode.
        if (offlineMode) {
            // 设置合成参数
            EngineConfig engineConfig = new EngineConfig()
                    .setPitch(1.0f)
                    .setSampleRate(16000)
                    .setSpeed(this.config.getSpeed())
                    .setVolume(this.config.getVolume())
                    .setPerson(this.config.getPerson())
                    .setLanguage(this.config.getLanguage())
                    .setInputMode(INPUT_STREAM);
            offlineEngine.setConfig(engineConfig);
        } else {
            EngineConfig engineConfig = new EngineConfig().setPitch(
                1.0f)
                .setSpeed(this.config.getSpeed())
                .setVolume(this.config.getVolume())
                .setPerson(this.config.getPerson());
            // sampleRate更改
            int sampleRate = SpeakerManager.getInstance().getSampleRate(this.config.getPerson());
            engineConfig.setSampleRate(sampleRate);
            int inputMode = AudioUtils.getInputMode(engineConfig.getPerson());
            engineConfig.setInputMode(inputMode);
            onlineEngine.setConfig(engineConfig);
        }
    }

    /**
     * The value is passed to the player's setVolume as it is.
     */
    public void setStreamType(int streamType) {
        if (audioPlayer != null) {
            audioPlayer.setVolume(streamType);
        }
    }

    public Set<MLTtsSpeaker> getAllSpeakers() {
        return SpeakerManager.getInstance().getAllSpeakers();
    }

    /**
     * The speaker lookup is made for the current mode.
     */
    public int getSpeakerId(String speaker) {
        return SpeakerManager.getInstance().getSpeakerId(speaker, offlineMode);
    }

    /**
     * 添加音频段，任务已被清除时丢弃
     */
    private void addSegment(AudioSegment as) {
        // Segments of tasks not in taskHistory, for example after stop has cleared it, are
        // dropped; accepted ones wake the loop.
        String taskId = as.getTaskId();
        if (!isTaskExisting(taskId)) {
            debug(TAG, "addSegment Task " + taskId + " has been clear, no need add audio");
            return;
        }

        boolean isSuccess = segmentQueue.offer(as);
        debug(TAG, LogMessageBuilder.begin("queueOfAudioSegment size: ")
                .append(segmentQueue.size()).append(", isSuccess = ")
                .append(isSuccess).toString());
        notifyStartThread();
    }

    /**
     * 给 SpeechSynthesizer 实现的回调接口
     */
    public interface SpeechDispatchListener {
        /**
         * Result: AudioFragment、range start index and end index
         */
        void onDispatchAudioAvailable(String taskId, MLTtsAudioFragment data, int index, Pair<Integer, Integer> range, Bundle bundle);

        /**
         * 合成任务开始
         */
        void onDispatchSynthesisStart(String taskId);

        /**
         * 合成任务结束
         */
        void onDispatchSynthesisEnd(String taskId);

        /**
         * Called once per task, with interrupted true after an engine error or when clearData
         * drops a task still open.
         */
        void onDispatchSynthesisComplete(String taskId, boolean interrupted);

        /**
         * Result: playStart
         */
        void onDispatchStart(String taskId);

        /**
         * externalCall is passed on from the player.
         */
        void onDispatchStop(String taskId, boolean externalCall);

        void onDispatchPause(String taskId);

        void onDispatchResume(String taskId);

        /**
         * Result: Engine error
         */
        void onDispatchError(String taskId, MLTtsError error);

        /**
         * Result: Engine warning
         */
        void onDispatchWarn(String taskId, MLTtsWarn warn);

        /**
         * Result: range start index and end index
         */
        void onDispatchRangeStart(String taskId, int start, int end);
    }

    /**
     * Runs on the controller thread's looper; one LOOP_SYNTHESIS_TASK message keeps working until
     * running is cleared or shutdown, so later posts only matter after it returns.
     */
    private class ControllerHandler extends Handler {
        /**
         * 循环处理合成请求与音频段，直至停止或shutdown
         *
         * @param msg LOOP_SYNTHESIS_TASK
         */
        @Override
        public void handleMessage(Message msg) {
            info(TAG, LogMessageBuilder.begin("ControllerHandler handleMessage: ").append(msg.what).toString());
            if (msg.what == LOOP_SYNTHESIS_TASK) {
                while (running && !shutdown) {
                    lock.lock();
                    try {
                        // 无可合成请求、无可处理音频段且非shutdown时，线程等待
                        while (!isReadyToStartSynthesis() && !(!segmentQueue.isEmpty() && !decoding)
                                && !shutdown) {
                            // The wait ends when a request can start or a segment is free to
                            // handle; notifyStartThread and shutdown send the signals.
                            try {
                                waiting = false;
                                condition.await();
                                waiting = true;
                            } catch (InterruptedException e) {
                                e.getMessage();
                            }
                        }
                        // A clearData during the wait ends this message's run; a later notify
                        // posts a fresh one.
                        if (!running) {
                            break;
                        }
                        // 合成条件满足，开始合成
                        if (isReadyToStartSynthesis()) {
                            // Starting a request comes before handling segments; the engine's
                            // onStart then clears engineFree, so the next turn falls through to
                            // segments.
                            if (running) {
                                SynthesisRequest event = eventManager.poll();
                                if (event != null) {
                                    if (offlineMode) {
                                        offlineEngine.startSynthesis(event);
                                    } else {
                                        onlineEngine.startSynthesis(event);
                                    }
                                    // The start time feeds the first-frame delay logged when the
                                    // first segment reaches the player.
                                    firstFrameStartTime = System.currentTimeMillis();
                                    awaitingFirstFrame = true;
                                    // Language, voice and text length are posted to
                                    // SynthesisEvents as event 0 for the task.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("language", event.getLanguage());
                                    bundle.putString("voiceName", config.getPerson());
                                    bundle.putInt("textLen", event.getText().length());
                                    SynthesisEvents.getInstance().postEvent(event.getTaskId(),
                                            0, bundle);
                                }
                            }
                        } else if (!segmentQueue.isEmpty() && !decoding) {
                            // One segment per turn; both conditions are checked again on the next
                            // pass.
                            processSegment();
                        } else {
                            error(TAG, "It should never go here!!");
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                info(TAG, "ControllerHandler run over");
                // After shutdown the looper is quit so this thread's run returns.
                if (shutdown) {
                    Looper.myLooper().quit();
                }
            }
        }
    }

    /**
     * Owns the controller looper: run prepares it, creates the handler, opens the latch and loops
     * until quit.
     */
    class ControllerThread implements Runnable {
        /**
         * Opened once the handler exists; getHandler waits on it.
         */
        private final CountDownLatch readyLatch = new CountDownLatch(1);
        private ControllerHandler controllerHandler;

        /**
         * Called by notifyStartThread from whichever thread notifies; returns null once shutdown
         * is set.
         */
        public ControllerHandler getHandler() {
            if (shutdown) {
                return null;
            }
            // Waits until run() has made the handler, so a notify right after init is not lost.
            try {
                readyLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return controllerHandler;
        }

        @Override
        public void run() {
            // Looper.prepare only if this pooled thread has none yet, and the handler is created
            // once.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (controllerHandler == null) {
                controllerHandler = new ControllerHandler();
                readyLatch.countDown();
            }
            Looper.loop();
        }
    }

    /**
     * Player events update audioDrained, which gates requests without end-of-text, and are
     * forwarded to the listener.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {

        // audioDrained as it stood at the last pause, put back on resume.
        boolean wasDrained;

        // Tasks whose start has been reported; stop, pause and resume are forwarded only for
        // these, and onStop removes the task.
        Set<String> startedTasks = new HashSet<>();

        /**
         * 停止播放
         */
        @Override
        public void onStop(String taskId, boolean externalCall) {
            debug(TAG, "AudioPlay onStop " + taskId);

            // A stop counts as drained, so a queued request without end-of-text may then start.
            SpeechSynthesisController.this.audioDrained = true;

            // 仅对已回调过开始的任务回调停止
            if (startedTasks.contains(taskId)) {
                dispatchListener.onDispatchStop(taskId, externalCall);
                startedTasks.remove(taskId);
            }

            SpeechSynthesisController.this.notifyStartThread();
        }

        @Override
        public void onPause(String taskId) {
            if (startedTasks.contains(taskId)) {
                // The value before the pause is kept so resume can put it back instead of forcing
                // either state.
                wasDrained = SpeechSynthesisController.this.audioDrained;
                // 暂停后标记audioDrained为false
                SpeechSynthesisController.this.audioDrained = false;
                dispatchListener.onDispatchPause(taskId);
            }
        }

        @Override
        public void onResume(String taskId) {
            if (startedTasks.contains(taskId)) {
                SpeechSynthesisController.this.audioDrained = wasDrained;
                dispatchListener.onDispatchResume(taskId);
            }
        }

        @Override
        public void onStart(String taskId) {
            debug(TAG, "AudioPlay onStart " + taskId);
            // play start
            SpeechSynthesisController.this.audioDrained = false;
            // Start is reported once per task even if the player starts it more than once.
            if (!startedTasks.contains(taskId)) {
                dispatchListener.onDispatchStart(taskId);
                startedTasks.add(taskId);
            }
        }

        @Override
        public void onRangeStart(String taskId, int rangeStart, int rangeEnd) {
            debug(TAG, "onRangeStart taskId[" + taskId + "] start[" + rangeStart + ", " + rangeEnd + "]");
            SpeechSynthesisController.this.dispatchListener.onDispatchRangeStart(taskId, rangeStart, rangeEnd);
        }

        @Override
        public void onError(String taskId, int errorCode, String errorMsg) {
            debug(TAG, "Receive player error taskId[" + taskId + "] errorCode[" + errorCode + "] errorMsg[" + errorMsg + "]");

            int returnCode;
            // Unknown player codes become 11399 and their message is replaced with "Unknown
            // Error".
            if (!onlineErrorCodes.containsKey(errorCode)) {
                returnCode = 11399;
                errorMsg = "Unknown Error";
            } else {
                returnCode = onlineErrorCodes.get(errorCode);
            }
            MLTtsError error = new MLTtsError.Builder().setErrorId(returnCode).setErrorMsg(errorMsg).build();
            dispatchListener.onDispatchError(taskId, error);
        }

        // Drain is what lets a request without end-of-text pass isReadyToStartSynthesis.
        @Override
        public void onDrained(String taskId) {
            // 标记当前播放完成
            SpeechSynthesisController.this.audioDrained = true;
            // 唤醒下轮文本合成线程
            SpeechSynthesisController.this.notifyStartThread();
        }
    };
}
