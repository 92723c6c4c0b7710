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
    private c_2 a;
    private volatile Queue<AudioSegment> h = new LinkedBlockingQueue<AudioSegment>();
    private int j = 0;
    int k = 0;
    private int l = 0;
    int m = 0;
    private volatile Map<String, Integer> n = new LinkedHashMap<String, Integer>();
    volatile Queue<RangeEvent> o = new LinkedList<RangeEvent>();
    private int b;
    private AudioTrack c;
    private boolean p = true;
    private int q = 0;
    boolean r = false;
    private volatile int s = 0;
    volatile int t = 0;
    private LoudnessEnhancer d;
    private volatile DataInputStream g;
    private volatile boolean u = false;
    private final Lock v = new ReentrantLock();
    private Condition w_2 = v.newCondition();
    PlayerCallback e;
    private boolean x = true;
    AudioParams f;
    private HandlerThread y = null;
    Handler z = null;
    String i;

    public AudioPlayer(AudioParams config) {
        Logger.info("AudioPlayer", "Player init " + config);
        this.f = config;
        // A non-positive size leaves x true, and every public method then returns immediately.
        b = AudioTrack.getMinBufferSize(config.getSampleRate(), config.getChannelMask(), config.getEncoding());
        // init control thread
        y = new HandlerThread("AudioControllerThread");
        y.start();
        // create player handler
        z = new Handler(y.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Marker handling resets the notification marker. Each task's marker is handled,
                // a second one for an ended task finds no task and does nothing.
                if (msg.what == 1) {
                    // Clear notification marker on audio track
                    c.setNotificationMarkerPosition(0);
                    Bundle data = (Bundle) msg.obj;
                    a(data.getInt("position"), data.getString("taskid"));
                }
            }
        };
        if (b > 0) {
            // The track is given twice the minimum buffer size.
            c = new AudioTrack(config.getStreamType(), config.getSampleRate(), config.getChannelMask(),
                    config.getEncoding(), b * 2, config.getMode());
            x = false;
        }
    }

    /**
     * Posts the start message only when none is pending. a.a() blocks until the playback looper
     * exists.
     */
    private void f() {
        if (a != null) {
            Handler handler = a.a();
            if (handler != null && !handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Writes one chunk of at most b bytes from the current segment stream. q counts the bytes
     * written, and pause uses it as the mark limit.
     */
    private void g() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            if (g == null || g.available() == 0) {
                return;
            }
            // Playback resumes lazily whenever data is available. The position period of 1600
            // frames drives the listener's periodic callbacks.
            if (c.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                Logger.debug("AudioPlayer", "InputStream.available > 0, resume play");
                c.play();
                c.setPositionNotificationPeriod(1600);
            }
            byte[] data = new byte[b];
            int length = 0;
            if (g != null) {
                length = g.read(data);
            }
            if (length == 0 || length == -1 || r || h.isEmpty()) {
                return;
            }
            c.write(data, 0, length);
            q += length;

        } catch (IOException e) {
            this.e.onError(i, 200, "IOException: Failed to read the audio stream.");
        } catch (IllegalStateException ex) {
            this.e.onError(i, 200, "IllegalStateException: play() called on uninitialized AudioTrack.");
            Logger.error("AudioPlayer", "Exception e = " + ex.getMessage());
        }
    }

    /**
     * Starts playback on a new playback thread.
     */
    public void play2() {
        // Every public entry point becomes a no-op when no AudioTrack could be built.
        if (x) {
            return;
        }
        p = true;
        r = false;
        a = new c_2();
        TaskExecutor.getInstance().execute(a);
        f();
        c.setPlaybackPositionUpdateListener(new PlaybackPositionListener(this));
    }

    @Override
    public void pause() {
        if (x) {
            return;
        }
        Logger.info("AudioPlayer", "Pause play;  "
                + "current state:" + c.getPlayState());
        if (!r) {
            if (g != null) {
                g.mark(q);
            }
            r = true;
            p = true;
            try {
                // Records the head position at pause, so that resume can compute how far it moved.
                s = c.getPlaybackHeadPosition();
                c.pause();
            } catch (final IllegalStateException e) {
                Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
            }
            this.e.onPause(i);
        }
    }

    @Override
    public void resume() {
        if (x) {
            return;
        }
        Logger.info("AudioPlayer", "Resume play;  current state:"
                + c.getPlayState());
        f();
        if (r) {
            try {
                // After this, s holds the head movement since the pause, which accumulates into t.
                s = c.getPlaybackHeadPosition() - s;
                t = t + s;
            } catch (final IllegalStateException e) {
                Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
            }
            this.e.onResume(i);
            // The signal must be sent under the lock so that the playback loop waiting on w_2 sees
            // r cleared.
            v.lock();
            try {
                r = false;
                w_2.signal();
            } finally {
                v.unlock();
            }
        }

    }

    @Override
    public void stopAndFlush() {
        if (x) {
            return;
        }
        Logger.info("AudioPlayer", "Stop flush play; current state:" + c.getPlayState());
        // Before stopping, clear audioTrack data, and reset the playback truncation position
        Logger.info("AudioPlayer", "Clears the playback data.");

        // Clears queued audio and every sample counter. Setting r to true keeps the playback loop
        // waiting until a resume or new input arrives.
        h.clear();
        try {
            if (g != null) {
                g.mark(0);
                g.reset();
                g.close();
                g = null;
            }
        } catch (final IOException | RuntimeException e) {
            Logger.error("AudioPlayer", "Trying to close inputStream failed" + e.getMessage());
        }
        s = 0;
        t = 0;
        q = 0;
        j = 0;
        k = 0;
        l = 0;
        m = 0;
        n.clear();
        o.clear();
        this.e.onDrained(i);
        r = true;
        // stop() on an uninitialized track throws, so it is skipped in that case.
        if (c.getState() != AudioTrack.STATE_INITIALIZED) {
            Logger.error("AudioPlayer", "audioTrack not initialized");
        } else {
            try {
                c.stop();
                c.setPlaybackHeadPosition(0);
                c.flush();
            } catch (final IllegalStateException e) {
                Logger.info("AudioPlayer", "player stop IllegalStateException:" + e.getMessage());
            }
        }
        this.e.onStop(i, true);
    }

    @Override
    public void setVolume(int volumeProgress) {
        if (!x) {
            if (c != null) {
                try {
                    // A new enhancer is created on every call. The gain is in millibels.
                    d = new LoudnessEnhancer(c.getAudioSessionId());
                    d.setEnabled(true);
                    d.setTargetGain(volumeProgress);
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
        f = newConfig;
        b = AudioTrack.getMinBufferSize(f.getSampleRate(), f.getChannelMask(), f.getEncoding());
        // A non-positive size keeps the previous track and the value of x.
        if (b > 0) {
            c = new AudioTrack(f.getStreamType(), f.getSampleRate(), f.getChannelMask(),
                    f.getEncoding(), b * 2, f.getMode());
            x = false;
            c.setPlaybackPositionUpdateListener(new PlaybackPositionListener(this));
        }
        Logger.debug("AudioPlayer", "bufferSize==" + b);
        f.getSampleRate();
    }

    /**
     * When a task's marker is reached, its sample count is added to k. The task is removed, and
     * the oldest remaining task becomes the current one.
     */
    private void a(int position, String taskKey) {
        Logger.info("AudioPlayer", "onMarkerReached:" + taskKey + " " + position);
        if (n.containsKey(taskKey)) {
            k = k + n.get(taskKey);
            e.onStop(taskKey, false);
            n.remove(taskKey);
            if (n.size() > 0) {
                Iterator<String> iterator = n.keySet().iterator();
                i = iterator.hasNext() ? iterator.next() : null;
                e.onStart(i);
            }
        }
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.e = listener;
        // Reports the failure immediately with an empty task id, because no track exists.
        if (x) {
            listener.onError("", 11399, "System AudioTrack error!");
        }
    }

    @Override
    public void enqueue(AudioSegment segment) {
        if (x) {
            return;
        }
        Logger.info("AudioPlayer",
                "Input audio data; current state:" + c.getPlayState()
                        + " taskId = " + segment.getTaskId()
                        + " len:" + segment.getAudioData().length);

        p = true;
        // j accumulates the bytes of the current task between its START and END events.
        synchronized (h) {
            h.offer(segment);
            j += segment.getAudioData().length;
        }
        v.lock();
        try {
            w_2.signal();
        } finally {
            v.unlock();
        }
        h.size();
    }

    @Override
    public void onSegmentEvent(int event, String segmentTaskId, Bundle bundle) {
        if (x) {
            return;
        }

        if (event == 0) {
            Logger.info("AudioPlayer", segmentTaskId + " AudioSegment.START taskSample=" + n);
            if (l == 0 || n.size() == 0) {
                i = segmentTaskId;
                Logger.info("AudioPlayer", "Update playing taskId=" + i);
                e.onStart(i);
            }
            n.put(segmentTaskId, 0);

        } else if (event == 1 && n.containsKey(segmentTaskId)) {
            // Number of samples in this segment.
            m = j / (f.getEncoding() == AudioFormat.ENCODING_PCM_16BIT ? 2 : 1);
            n.put(segmentTaskId, m);
            l = l + m;

            // A task that produced no audio never moves the playhead. Its marker message is
            // therefore posted manually after 100 ms.
            if (j == 0 && n.containsKey(segmentTaskId)
                    && n.get(segmentTaskId) == 0) {
                try {
                    Thread.sleep(100);
                    Bundle data = new Bundle();
                    data.putInt("position", c.getPlaybackHeadPosition());
                    data.putString("taskid", segmentTaskId);
                    z.sendMessage(Message.obtain(z, 1, data));

                } catch (final InterruptedException | IllegalStateException e) {
                    Logger.error("AudioPlayer", "Exception e = " + e.getMessage());
                }
            }

            Logger.info("AudioPlayer", segmentTaskId + " AudioSegment.END taskSampleSize="
                    + n);
            j = 0;
            Logger.info("AudioPlayer", segmentTaskId + " has [" + m + "] audio segment");

        } else if (event == 2) {
            // Push RANGE_START to the range event queue
            boolean result = o.offer(new RangeEvent().setTaskId(segmentTaskId).setBundle(bundle).setPosition(l + j / 2));
            Logger.info("AudioPlayer", "Pushing the RANGE_START event to a queue, result: " + result);
        }
    }

    @Override
    public void destroy() {
        if (x) {
            return;
        }
        Logger.info("AudioPlayer", "Destroy play; current state:" + c.getPlayState());
        // u is set before signalling so that every wait loop exits instead of waiting again.
        u = true;
        stopAndFlush();
        p = false;
        v.lock();
        try {
            w_2.signal();
        } finally {
            v.unlock();
        }
        // The track is released only after the loop has been woken. The enhancer is released with
        // it.
        c.release();
        c.setPlaybackPositionUpdateListener(null);
        if (d != null) {
            d.setEnabled(false);
            d.release();
            d = null;
        }
        y.quit();
    }

    /**
     * Whether at most one second of the current segment is left to play.
     */
    static boolean access$49800(AudioPlayer player, int position) {
        int m = player.m;
        // Example: with m = 16000, k = 0, position = 8000 and a rate of 16000, the result is 8000
        // / 16000 × 1000 = 500 ms, which is true.
        return m != 0 && (float) (m + player.k - position) / player.f.getSampleRate() * 1000.0F <= 1000.0F;
    }

    class c_2 implements Runnable {
        private final CountDownLatch b = new CountDownLatch(1);
        private b_2 a;

        c_2() {
        }

        /**
         * Blocks until run() has created the handler. Returns null once the player has been
         * destroyed.
         */
        public b_2 a() {
            try {
                b.await();
            } catch (final InterruptedException e) {
                Logger.info("AudioPlayer", "Exception: " + e.getMessage());
            }
            if (u) {
                a = null;
            }
            return a;
        }

        @Override
        public void run() {
            // Only prepares a looper on a thread that has none, so the latch is counted down at
            // most once.
            if (Looper.myLooper() == null) {
                Looper.prepare();
                a = new b_2();
                b.countDown();
                Looper.loop();
            }
        }
    }

    class b_2 extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Logger.info("AudioPlayer", "isNeedPlaying: " + p);
                while (p && !u) {

                    v.lock();
                    try {
                        // Sleeps while there is nothing to play or playback is paused. Destruction
                        // breaks the wait.
                        while ((h.isEmpty() || r) && !u) {
                            try {
                                w_2.await();
                            } catch (final InterruptedException e) {
                                Logger.error("AudioPlayer", "Thread await failed: " + e.getMessage());
                            }
                        }
                        if (!p) {
                            break;
                        }
                        try {
                            // Moves to the next queued segment only after the current stream is
                            // fully drained.
                            if (g == null || g.available() == 0) {
                                if (!h.isEmpty()) {
                                    AudioSegment segment = h.poll();
                                    if (segment != null) {
                                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(segment.getAudioData());
                                        g = new DataInputStream(byteArrayInputStream);
                                        String segmentTaskId = segment.getTaskId();
                                        if (n.containsKey(segmentTaskId)
                                                && n.get(segmentTaskId) != 0) {
                                            // A segment that ends a task with recorded samples
                                            // posts a marker at the current head position.
                                            if (!segment.isLocalOnly()) {
                                                if (segment.isEndEvent()) {
                                                    if (c.getState() == AudioTrack.STATE_UNINITIALIZED) {
                                                        Logger.warn("AudioPlayer", "onMarkerReached|STATE_UNINITIALIZED");
                                                    } else {
                                                        try {
                                                            Bundle data = new Bundle();
                                                            data.putInt("position", c.getPlaybackHeadPosition());
                                                            data.putString("taskid", segmentTaskId);
                                                            z.sendMessage(Message.obtain(z, 1, data));
                                                        } catch (final IllegalStateException e) {
                                                            Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    continue;
                                } else {
                                    // An empty queue here ends the loop. f() restarts it on the
                                    // next start or resume.
                                    break;
                                }
                            }
                        } catch (final IOException e) {
                            Logger.error("AudioPlayer", "Check available failed: " + e.getMessage());
                            continue;
                        }
                        g();
                    } finally {
                        v.unlock();
                    }

                }
                // The looper is quit only on destroy, which ends the playback thread.
                if (u) {
                    Looper.myLooper().quit();
                }
            }
        }
    }
}
