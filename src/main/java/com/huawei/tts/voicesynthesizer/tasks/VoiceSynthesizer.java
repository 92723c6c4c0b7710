/*
 * Drives one synthesis at a time. synthesize runs the preprocessor stages, splits the text into
 * pieces under 400 characters, converts each piece to phoneme ids and feeds them to the handler.
 * The handler's audio callback forwards copies to the registered output stream. The flags are
 * checked and changed under inProgressMutex, which also lets stop wait until a running synthesis
 * finishes and release postpone deleting the handler. setOutputAudioStream must be called before
 * synthesize, because audio and the text-end signal go to that stream.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.tts.voicesynthesizer.exceptions.ModelNotFoundException;
import com.huawei.tts.voicesynthesizer.factories.PipelineFactory;
import com.huawei.tts.voicesynthesizer.services.TTSHandler;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class VoiceSynthesizer {
    public static final String LOG_TAG = "VoiceSynthesizer";

    public boolean synthInProgress;

    public boolean dataSendInProgress;

    /**
     * Set by stop and cleared at the start of each synthesize. It is checked between pieces and in
     * the audio callback, so audio arriving after stop is dropped.
     */
    public boolean isCancelled;

    /**
     * Never cleared once set, so every synthesize call after release returns false.
     */
    public boolean isReleasing;

    public OutputAudioStream outputStream;

    public TTSHandler ttsHandler;

    public TextPreprocessor textPreprocessor;

    public final Object inProgressMutex;

    public VoiceSynthesizer(PipelineFactory pipelineFactory)
            throws IOException, ModelNotFoundException {
        synthInProgress = false;
        dataSendInProgress = false;
        isCancelled = false;
        isReleasing = false;
        inProgressMutex = new Object();
        outputStream = null;

        Log.i(LOG_TAG, "VoiceSynthesizer.VoiceSynthesizer(0921)");
        textPreprocessor = pipelineFactory.getTextPreprocessor();
        // The handler is sized by the number of distinct ids rather than map entries, since
        // several phoneme strings may share one id.
        int numOfPhonemes = new HashSet<>(textPreprocessor.getPhonemesReplacements().values()).size();
        TTSHandler.OutputAudioStream tTSOutputStream = new TTSHandler.OutputAudioStream() {
            @Override
            public void onData(short[] data) {
                if (!isCancelled) {
                    // Each buffer is copied before it is passed on, so the receiver gets its own
                    // array.
                    outputStream.onData(Arrays.copyOf(data, data.length));
                }
            }
        };
        ttsHandler = pipelineFactory.getTTS(numOfPhonemes, tTSOutputStream);
    }

    public void release() {
        Log.i(LOG_TAG, "VoiceSynthesizer.release()");
        // While a synthesis is running it sets isReleasing and returns early. Otherwise it stops
        // any work and deletes the handler. If a synthesis is running or starts in between,
        // synthesize deletes the handler when it finishes, because isReleasing is set.
        if (synthInProgress) {
            synchronized (inProgressMutex) {
                isReleasing = true;
                if (synthInProgress) {
                    return;
                }
            }
        }
        stop();
        synchronized (inProgressMutex) {
            isReleasing = true;
            if (!synthInProgress) {
                Log.i(LOG_TAG, "begin to delete ");
                if (ttsHandler != null) {
                    ttsHandler.delete();
                }
            }
        }
    }

    public VoiceSynthesizer setOutputAudioStream(OutputAudioStream audioStreamer) {
        outputStream = audioStreamer;
        return this;
    }

    public void stop() {
        Log.i(LOG_TAG, "VoiceSynthesizer.stop()");
        isCancelled = true;
        if (ttsHandler != null) {
            ttsHandler.stop();
        }

        // wait releases the lock so the finally block in synthesize can enter and call notifyAll.
        // An interrupt is logged and ends the wait early.
        synchronized (inProgressMutex) {
            if (synthInProgress) {
                try {
                    inProgressMutex.wait();
                } catch (InterruptedException e) {
                    SmartLog.e("VoiceSynthesizer", e.getMessage());
                }
            }
            dataSendInProgress = false;
        }
    }

    public boolean synthesize(CharSequence textToSynthesize) {
        Log.i(LOG_TAG, "VoiceSynthesizer.synthesize 0921");
        synchronized (inProgressMutex) {
            // Rejects overlapping calls and any call after release has begun, without reading the
            // text.
            if (synthInProgress || dataSendInProgress || isReleasing) {
                Log.i(LOG_TAG, "VoiceSynthesizer.synthesize() returns false");
                return false;
            }
            synthInProgress = true;
            dataSendInProgress = true;
        }
        // Cleared only after the flags are claimed, so a stop made before this call does not
        // cancel it.
        isCancelled = false;

        try {
            String preprocessedText = textToSynthesize.toString();
            String prenormalizedText = textPreprocessor.prenormalize(preprocessedText);
            String normalizedText = textPreprocessor.normalize(prenormalizedText);
            String postnormalizedText = textPreprocessor.postnormalize(normalizedText);
            List<String> postnormalizedTextParts =
                    textPreprocessor.splitIntoSentences(postnormalizedText, 400);
            for (int i = 0; i < postnormalizedTextParts.size(); i++) {
                // Cancellation is checked only between pieces. A piece already in the handler is
                // ended by the handler's own stop.
                if (isCancelled) {
                    break;
                }
                int[] phonemes = textPreprocessor.stringToArray(postnormalizedTextParts.get(i));
                if (ttsHandler != null) {
                    ttsHandler.synthesize(phonemes);
                }
            }
            // Reached after a cancelled loop too, but not when an exception escapes the stages.
            outputStream.onTextEnd();
        } finally {
            // Runs even on exceptions, so the flags are reset and a waiting stop is woken. If
            // release ran during the synthesis, the handler is deleted here instead.
            synchronized (inProgressMutex) {
                if (isReleasing) {
                    if (ttsHandler != null) {
                        ttsHandler.delete();
                    }
                }
                synthInProgress = false;
                dataSendInProgress = false;
                inProgressMutex.notifyAll();
            }
        }
        return true;
    }

    /**
     * Receives synthesized audio as 16-bit sample buffers, then one onTextEnd call for each
     * synthesize call that completes without an exception.
     */
    public interface OutputAudioStream {
        void onData(short[] wave);

        void onTextEnd();
    }
}
