/*
 * Plays queued decoded audio segments through one AudioTrack and reports task start, stop, pause,
 * resume and errors to a PlayerCallback. enqueue() adds segments to a queue and wakes a playback
 * thread. That thread's looper handler pulls segments one at a time into a stream and writes them
 * to the track in chunks of bufferSize bytes, waiting on a lock condition while the queue is empty
 * or playback is paused. onSegmentEvent() records each task's sample count between its START and
 * END events, and a separate control thread handles marker messages that add to playedSamples and
 * move playingTaskId to the next task. play() must run before any data reaches the track, since it
 * creates the playback thread; destroy() wakes that thread so its looper can quit, and then
 * releases the track.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayer implements Player {
    /**
     * Replaced on every play(); postPlayMessage() only ever targets the latest loop.
     */
    private PlaybackLoop playbackLoop;
    /**
     * Filled by enqueue() on the caller thread and drained by the playback handler thread.
     */
    private volatile Queue<AudioSegment> segmentQueue = new LinkedBlockingQueue<AudioSegment>();
    /**
     * Bytes enqueued since the last END event; the END branch resets it to 0.
     */
    private int taskBytes = 0;
    /**
     * Total samples of the tasks whose marker has been handled. It is package-private so that
     * isNearEnd can read it.
     */
    int playedSamples = 0;
    /**
     * Running total of samples of all ended tasks; it is the base position given to range events.
     */
    private int queuedSamples = 0;
    /**
     * Sample count of the most recently ended task; isNearEnd treats 0 as having no task to
     * measure.
     */
    int lastTaskSamples = 0;
    /**
     * Insertion-ordered, so the first key is always the oldest task that has not been stopped. A
     * value of 0 means START was seen but END was not.
     */
    private volatile Map<String, Integer> taskSamples = new LinkedHashMap<String, Integer>();
    /**
     * RANGE_START events with their sample position; stopAndFlush() clears them along with the
     * counters.
     */
    volatile Queue<RangeEvent> rangeEvents = new LinkedList<RangeEvent>();
    /**
     * Minimum buffer size reported by AudioTrack. It is both the size of each written chunk and
     * half of the track's buffer.
     */
    private int bufferSize;
    private AudioTrack audioTrack;
    /**
     * Only destroy() sets this to false, which ends the playback loop for good.
     */
    private boolean isNeedPlaying = true;
    /**
     * Bytes written to the track; stopAndFlush() resets it to 0.
     */
    private int writtenBytes = 0;
    boolean isPaused = false;
    /**
     * Holds the head position at pause, and after resume the number of frames the head moved in
     * between.
     */
    private volatile int pausePosition = 0;
    volatile int pausedFrames = 0;
    private LoudnessEnhancer loudnessEnhancer;
    /**
     * Stream over the segment currently being written. It is replaced once drained and set to null
     * by stopAndFlush().
     */
    private volatile DataInputStream inputStream;
    private volatile boolean isDestroyed = false;
    /**
     * Guards the playback loop's wait. enqueue(), resume() and destroy() signal the condition to
     * wake it.
     */
    private final Lock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    PlayerCallback listener;
    /**
     * Set to false only once a track has been built.
     */
    private boolean isTrackUnavailable = true;
    AudioParams config;
    /**
     * Second looper thread that handles only marker messages, apart from the playback thread.
     */
    private HandlerThread controlThread = null;
    Handler controlHandler = null;
    /**
     * Task id given to most callbacks. It is set on START when nothing else is tracked and moved
     * on in onMarkerReached().
     */
    String playingTaskId;

    public AudioPlayer(AudioParams config) {
        Logger.info("AudioPlayer", "Player init " + config);
        this.config = config;
        // A non-positive size leaves isTrackUnavailable true, and every public method then returns immediately.
        bufferSize = AudioTrack.getMinBufferSize(config.getSampleRate(), config.getChannelMask(), config.getEncoding());
        // init control thread
        controlThread = new HandlerThread("AudioControllerThread");
        // Started before the handler below is built, since the handler needs this thread's looper.
        controlThread.start();
        // create player handler
        controlHandler = new Handler(controlThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Marker handling resets the notification marker. Each task's marker is handled,
                // a second one for an ended task finds no task and does nothing.
                if (msg.what == 1) {
                    // Clear notification marker on audio track
                    audioTrack.setNotificationMarkerPosition(0);
                    // The message object is a Bundle carrying the head position and the task id.
                    Bundle data = (Bundle) msg.obj;
                    onMarkerReached(data.getInt("position"), data.getString("taskid"));
                }
            }
        };
        if (bufferSize > 0) {
            // The track is given twice the minimum buffer size.
            audioTrack = new AudioTrack(config.getStreamType(), config.getSampleRate(), config.getChannelMask(),
                    config.getEncoding(), bufferSize * 2, config.getMode());
            isTrackUnavailable = false;
        }
    }

    /**
     * Posts the start message only when none is pending. playbackLoop.getHandler() blocks until the playback looper
     * exists.
     */
    private void postPlayMessage() {
        // Nothing is posted before the first play(), because playbackLoop is still null.
        if (playbackLoop != null) {
            Handler handler = playbackLoop.getHandler();
            if (handler != null && !handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Writes one chunk of at most bufferSize bytes from the current segment stream. writtenBytes counts the bytes
     * written, and pause uses it as the mark limit.
     */
    private void writeChunk() {
        try {
            // Raises the playback thread to urgent audio priority each time a chunk is written.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            if (inputStream == null || inputStream.available() == 0) {
                return;
            }
            // Playback resumes lazily whenever data is available. The position period of 1600
            // frames drives the listener's periodic callbacks.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                Logger.debug("AudioPlayer", "InputStream.available > 0, resume play");
                audioTrack.play();
                audioTrack.setPositionNotificationPeriod(1600);
            }
            // Reads up to bufferSize bytes, that is, half of the track's buffer.
            byte[] data = new byte[bufferSize];
            int length = 0;
            if (inputStream != null) {
                length = inputStream.read(data);
            }
            if (length == 0 || length == -1 || isPaused || segmentQueue.isEmpty()) {
                return;
            }
            // In stream mode this write blocks until the track has accepted the bytes.
            audioTrack.write(data, 0, length);
            writtenBytes += length;

        } catch (IOException e) {
            this.listener.onError(playingTaskId, 200, "IOException: Failed to read the audio stream.");
        } catch (IllegalStateException ex) {
            this.listener.onError(playingTaskId, 200, "IllegalStateException: play() called on uninitialized AudioTrack.");
            Logger.error("AudioPlayer", "Exception e = " + ex.getMessage());
        }
    }

    /**
     * Starts playback on a new playback thread.
     */
    public void play() {
        // Every public entry point becomes a no-op when no AudioTrack could be built.
        if (isTrackUnavailable) {
            return;
        }
        // isPaused is cleared here without signalling, since the new loop has not started waiting
        // yet.
        isNeedPlaying = true;
        isPaused = false;
        // postPlayMessage() below blocks until this new loop's handler exists.
        playbackLoop = new PlaybackLoop();
        TaskExecutor.getInstance().execute(playbackLoop);
        postPlayMessage();
        // The position listener is attached only after the start message has been posted.
        audioTrack.setPlaybackPositionUpdateListener(new PlaybackPositionListener(this));
    }

    @Override
    public void pause() {
        if (isTrackUnavailable) {
            return;
        }
        Logger.info("AudioPlayer", "Pause play;  "
                + "current state:" + audioTrack.getPlayState());
        // A second pause does nothing until resume() clears isPaused.
        if (!isPaused) {
            if (inputStream != null) {
                inputStream.mark(writtenBytes);
            }
            isPaused = true;
            isNeedPlaying = true;
            try {
                // Records the head position at pause, so that resume can compute how far it moved.
                pausePosition = audioTrack.getPlaybackHeadPosition();
                audioTrack.pause();
            } catch (final IllegalStateException e) {
                Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
            }
            this.listener.onPause(playingTaskId);
        }
    }

    @Override
    public void resume() {
        if (isTrackUnavailable) {
            return;
        }
        Logger.info("AudioPlayer", "Resume play;  current state:"
                + audioTrack.getPlayState());
        // The start message is posted even when not paused, which restarts a loop that ended on an
        // empty queue.
        postPlayMessage();
        if (isPaused) {
            try {
                // After this, pausePosition holds the head movement since the pause, which accumulates into pausedFrames.
                pausePosition = audioTrack.getPlaybackHeadPosition() - pausePosition;
                pausedFrames = pausedFrames + pausePosition;
            } catch (final IllegalStateException e) {
                Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
            }
            this.listener.onResume(playingTaskId);
            // The signal must be sent under the lock so that the playback loop waiting on condition sees
            // isPaused cleared.
            lock.lock();
            try {
                isPaused = false;
                condition.signal();
            } finally {
                lock.unlock();
            }
        }

    }

    @Override
    public void stopAndFlush() {
        if (isTrackUnavailable) {
            return;
        }
        Logger.info("AudioPlayer", "Stop flush play; current state:" + audioTrack.getPlayState());
        // Before stopping, clear audioTrack data, and reset the playback truncation position
        Logger.info("AudioPlayer", "Clears the playback data.");

        // Clears queued audio and every sample counter. Setting isPaused to true keeps the playback loop
        // waiting until a resume or new input arrives.
        segmentQueue.clear();
        try {
            if (inputStream != null) {
                inputStream.mark(0);
                inputStream.reset();
                inputStream.close();
                // With the stream set to null, the playback loop polls a fresh segment on its next
                // pass.
                inputStream = null;
            }
        } catch (final IOException | RuntimeException e) {
            Logger.error("AudioPlayer", "Trying to close inputStream failed" + e.getMessage());
        }
        pausePosition = 0;
        pausedFrames = 0;
        writtenBytes = 0;
        taskBytes = 0;
        playedSamples = 0;
        queuedSamples = 0;
        lastTaskSamples = 0;
        taskSamples.clear();
        rangeEvents.clear();
        // onDrained and onStop both receive the task that was playing when the flush began.
        this.listener.onDrained(playingTaskId);
        isPaused = true;
        // stop() on an uninitialized track throws, so it is skipped in that case.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Logger.error("AudioPlayer", "audioTrack not initialized");
        } else {
            try {
                audioTrack.stop();
                // Resetting the head and flushing make the next task count frames from 0 again.
                audioTrack.setPlaybackHeadPosition(0);
                audioTrack.flush();
            } catch (final IllegalStateException e) {
                Logger.info("AudioPlayer", "player stop IllegalStateException:" + e.getMessage());
            }
        }
        this.listener.onStop(playingTaskId, true);
    }

    @Override
    public void setVolume(int volumeProgress) {
        // Does nothing when no track was built or the track reference is null.
        if (!isTrackUnavailable) {
            if (audioTrack != null) {
                try {
                    // A new enhancer is created on every call. The gain is in millibels.
                    loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
                    loudnessEnhancer.setEnabled(true);
                    loudnessEnhancer.setTargetGain(volumeProgress);
                    Logger.debug("AudioPlayer", "AudioTrack Volume:" + volumeProgress + "毫贝(mB)");
                } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                    Logger.error("AudioPlayer", "set player volume exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Replaces the audio parameters and recreates the AudioTrack.
     *
     * @param newConfig the new parameters
     */
    public void setConfig(AudioParams newConfig) {
        config = newConfig;
        // The minimum size is computed again from the new parameters before any track is built.
        bufferSize = AudioTrack.getMinBufferSize(config.getSampleRate(), config.getChannelMask(), config.getEncoding());
        // A non-positive size keeps the previous track and the value of isTrackUnavailable.
        if (bufferSize > 0) {
            audioTrack = new AudioTrack(config.getStreamType(), config.getSampleRate(), config.getChannelMask(),
                    config.getEncoding(), bufferSize * 2, config.getMode());
            isTrackUnavailable = false;
            // Unlike the constructor, this attaches the position listener at once, without waiting
            // for play().
            audioTrack.setPlaybackPositionUpdateListener(new PlaybackPositionListener(this));
        }
        Logger.debug("AudioPlayer", "bufferSize==" + bufferSize);
        config.getSampleRate();
    }

    /**
     * When a task's marker is reached, its sample count is added to playedSamples. The task is removed, and
     * the oldest remaining task becomes the current one.
     */
    private void onMarkerReached(int position, String taskKey) {
        Logger.info("AudioPlayer", "onMarkerReached:" + taskKey + " " + position);
        // For example, with task A at 16000 samples followed by B, A's marker adds 16000 to
        // playedSamples, stops A and starts B.
        if (taskSamples.containsKey(taskKey)) {
            playedSamples = playedSamples + taskSamples.get(taskKey);
            listener.onStop(taskKey, false);
            taskSamples.remove(taskKey);
            if (taskSamples.size() > 0) {
                Iterator<String> iterator = taskSamples.keySet().iterator();
                playingTaskId = iterator.hasNext() ? iterator.next() : null;
                listener.onStart(playingTaskId);
            }
        }
    }

    @Override
    public void setListener(PlayerCallback listener) {
        // Must be set before the other methods run, since they call it with no null check.
        this.listener = listener;
        // Reports the failure immediately with an empty task id, because no track exists.
        if (isTrackUnavailable) {
            listener.onError("", 11399, "System AudioTrack error!");
        }
    }

    @Override
    public void enqueue(AudioSegment segment) {
        if (isTrackUnavailable) {
            return;
        }
        Logger.info("AudioPlayer",
                "Input audio data; current state:" + audioTrack.getPlayState()
                        + " taskId = " + segment.getTaskId()
                        + " len:" + segment.getAudioData().length);

        // Re-arms playback, although only destroy() ever clears this flag.
        isNeedPlaying = true;
        // taskBytes accumulates the bytes of the current task between its START and END events.
        synchronized (segmentQueue) {
            segmentQueue.offer(segment);
            taskBytes += segment.getAudioData().length;
        }
        // Signalled under the lock, as Condition requires, to wake a loop waiting for data.
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
        segmentQueue.size();
    }

    @Override
    public void onSegmentEvent(int event, String segmentTaskId, Bundle bundle) {
        if (isTrackUnavailable) {
            return;
        }

        // Event 0 is START, 1 is END and 2 is RANGE_START, as the logs below name them.
        if (event == 0) {
            Logger.info("AudioPlayer", segmentTaskId + " AudioSegment.START taskSample=" + taskSamples);
            // The new task becomes the playing one only when no task is tracked or no samples have
            // been counted yet.
            if (queuedSamples == 0 || taskSamples.size() == 0) {
                playingTaskId = segmentTaskId;
                Logger.info("AudioPlayer", "Update playing taskId=" + playingTaskId);
                listener.onStart(playingTaskId);
            }
            // A value of 0 marks the task as started but not yet ended.
            taskSamples.put(segmentTaskId, 0);

        } else if (event == 1 && taskSamples.containsKey(segmentTaskId)) {
            // Number of samples in this segment.
            lastTaskSamples = taskBytes / (config.getEncoding() == AudioFormat.ENCODING_PCM_16BIT ? 2 : 1);
            taskSamples.put(segmentTaskId, lastTaskSamples);
            // Adds the ended task's samples to the base that later range positions build on.
            queuedSamples = queuedSamples + lastTaskSamples;

            // A task that produced no audio never moves the playhead. Its marker message is
            // therefore posted manually after 100 ms.
            if (taskBytes == 0 && taskSamples.containsKey(segmentTaskId)
                    && taskSamples.get(segmentTaskId) == 0) {
                try {
                    // The sleep runs on the caller's thread, so this call returns 100 ms later.
                    Thread.sleep(100);
                    Bundle data = new Bundle();
                    data.putInt("position", audioTrack.getPlaybackHeadPosition());
                    data.putString("taskid", segmentTaskId);
                    controlHandler.sendMessage(Message.obtain(controlHandler, 1, data));

                } catch (final InterruptedException | IllegalStateException e) {
                    Logger.error("AudioPlayer", "Exception e = " + e.getMessage());
                }
            }

            Logger.info("AudioPlayer", segmentTaskId + " AudioSegment.END taskSampleSize="
                    + taskSamples);
            taskBytes = 0;
            Logger.info("AudioPlayer", segmentTaskId + " has [" + lastTaskSamples + "] audio segment");

        } else if (event == 2) {
            // Push RANGE_START to the range event queue
            boolean result = rangeEvents.offer(new RangeEvent().setTaskId(segmentTaskId).setBundle(bundle).setPosition(queuedSamples + taskBytes / 2));
            Logger.info("AudioPlayer", "Pushing the RANGE_START event to a queue, result: " + result);
        }
    }

    @Override
    public void destroy() {
        if (isTrackUnavailable) {
            return;
        }
        Logger.info("AudioPlayer", "Destroy play; current state:" + audioTrack.getPlayState());
        // isDestroyed is set before signalling so that every wait loop exits instead of waiting again.
        isDestroyed = true;
        // Because stopAndFlush() runs first, onDrained and onStop fire during destroy.
        stopAndFlush();
        isNeedPlaying = false;
        lock.lock();
        try {
            condition.signal();
        } finally {
            lock.unlock();
        }
        // The track is released only after the loop has been woken. The enhancer is released with
        // it.
        audioTrack.release();
        audioTrack.setPlaybackPositionUpdateListener(null);
        if (loudnessEnhancer != null) {
            loudnessEnhancer.setEnabled(false);
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        // Quitting the control thread discards any marker messages still queued on it.
        controlThread.quit();
    }

    /**
     * Whether at most one second of the current segment is left to play.
     */
    static boolean isNearEnd(AudioPlayer player, int position) {
        int lastTaskSamples = player.lastTaskSamples;
        // Example: with lastTaskSamples = 16000, playedSamples = 0, position = 8000 and a rate of 16000, the result is 8000
        // / 16000 × 1000 = 500 ms, which is true.
        return lastTaskSamples != 0 && (float) (lastTaskSamples + player.playedSamples - position) / player.config.getSampleRate() * 1000.0F <= 1000.0F;
    }

    /**
     * Runs on an executor thread and turns that thread into a looper thread that serves
     * PlaybackHandler until the player is destroyed.
     */
    class PlaybackLoop implements Runnable {
        /**
         * Released once run() has created the handler, letting getHandler() return.
         */
        private final CountDownLatch handlerReady = new CountDownLatch(1);
        private PlaybackHandler handler;

        PlaybackLoop() {
        }

        /**
         * Blocks until run() has created the handler. Returns null once the player has been
         * destroyed.
         */
        public PlaybackHandler getHandler() {
            try {
                // An interrupt ends the wait early, and handler may then still be null.
                handlerReady.await();
            } catch (final InterruptedException e) {
                Logger.info("AudioPlayer", "Exception: " + e.getMessage());
            }
            if (isDestroyed) {
                handler = null;
            }
            return handler;
        }

        @Override
        public void run() {
            // Only prepares a looper on a thread that has none, so the latch is counted down at
            // most once.
            if (Looper.myLooper() == null) {
                // Looper.loop() blocks here until PlaybackHandler quits the looper after destroy.
                Looper.prepare();
                handler = new PlaybackHandler();
                handlerReady.countDown();
                Looper.loop();
            }
        }
    }

    /**
     * One start message runs a long loop inside handleMessage, so this thread handles no other
     * message until that loop ends.
     */
    class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Logger.info("AudioPlayer", "isNeedPlaying: " + isNeedPlaying);
                // Each pass holds the lock and either loads a new segment or writes one chunk.
                while (isNeedPlaying && !isDestroyed) {

                    lock.lock();
                    try {
                        // Sleeps while there is nothing to play or playback is paused. Destruction
                        // breaks the wait.
                        while ((segmentQueue.isEmpty() || isPaused) && !isDestroyed) {
                            try {
                                condition.await();
                            } catch (final InterruptedException e) {
                                Logger.error("AudioPlayer", "Thread await failed: " + e.getMessage());
                            }
                        }
                        // After destroy the inner wait ends, and this break leaves the loop.
                        if (!isNeedPlaying) {
                            break;
                        }
                        try {
                            // Moves to the next queued segment only after the current stream is
                            // fully drained.
                            if (inputStream == null || inputStream.available() == 0) {
                                if (!segmentQueue.isEmpty()) {
                                    AudioSegment segment = segmentQueue.poll();
                                    if (segment != null) {
                                        // DataInputStream gives available(), mark() and reset()
                                        // over the segment's bytes.
                                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(segment.getAudioData());
                                        inputStream = new DataInputStream(byteArrayInputStream);
                                        String segmentTaskId = segment.getTaskId();
                                        if (taskSamples.containsKey(segmentTaskId)
                                                && taskSamples.get(segmentTaskId) != 0) {
                                            // A segment that ends a task with recorded samples
                                            // posts a marker at the current head position.
                                            if (!segment.isLocalOnly()) {
                                                if (segment.isEndEvent()) {
                                                    if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                                                        Logger.warn("AudioPlayer", "onMarkerReached|STATE_UNINITIALIZED");
                                                    } else {
                                                        try {
                                                            Bundle data = new Bundle();
                                                            data.putInt("position", audioTrack.getPlaybackHeadPosition());
                                                            data.putString("taskid", segmentTaskId);
                                                            controlHandler.sendMessage(Message.obtain(controlHandler, 1, data));
                                                        } catch (final IllegalStateException e) {
                                                            Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // continue checks the wait condition again before writing from
                                    // the new stream.
                                    continue;
                                } else {
                                    // An empty queue here ends the loop. postPlayMessage() restarts it on the
                                    // next start or resume.
                                    break;
                                }
                            }
                        } catch (final IOException e) {
                            Logger.error("AudioPlayer", "Check available failed: " + e.getMessage());
                            // A failed availability check is logged and the loop tries again.
                            continue;
                        }
                        // The lock is released after each chunk, so enqueue and resume can signal
                        // between chunks.
                        writeChunk();
                    } finally {
                        lock.unlock();
                    }

                }
                // The looper is quit only on destroy, which ends the playback thread.
                if (isDestroyed) {
                    Looper.myLooper().quit();
                }
            }
        }
    }
}
