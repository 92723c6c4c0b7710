/*
 * Forwards synthesized PCM from a VoiceSynthesizer to the TtsEngine's remote callback. onData
 * marks the engine's text as ended, logs the first-frame delay once, converts the samples to
 * little-endian bytes and sends them in a TtsParcel. onTextEnd sends an empty parcel flagged true,
 * but only when no onData call has set textEnded. A failed remote call is logged, not rethrown.
 */
package com.huawei.hms.mlkit.tts.core;

import android.os.RemoteException;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.common.TtsParcel;
import com.huawei.tts.voicesynthesizer.tasks.VoiceSynthesizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

public class AudioOutputListener implements VoiceSynthesizer.OutputAudioStream {

    public final TtsEngine engine;

    public AudioOutputListener(TtsEngine ttsEngine) {
        engine = ttsEngine;
    }

    /**
     * 获取音频数据
     *
     * @param data pcm数据
     */
    @Override
    public void onData(short[] data) {
        TtsEngine.setTextEnded(engine, true);
        // Cleared at once, so the delay since startTimeMillis is logged for the first block only,
        // until the flag is set true again.
        if (engine.firstFramePending) {
            TtsEngine.setFirstFramePending(engine, false);
            SmartLog.i(TtsEngine.TAG, StringHelper
                .newBuilder("Time cost for the first frame synthesis delay: ")
                .append(System.currentTimeMillis() - engine.startTimeMillis)
                .append(
                    "ms")
                .toString());
        }
        short[] shortAudioData = new short[160];
        System.arraycopy(data, 0, shortAudioData, 0, 160);
        byte[] bytesPcmData = null;
        if (data != null) {

            short[] shortData = Arrays.copyOf(data, data.length);

            // Two bytes per 16-bit sample; for example, 320 samples give a 640-byte array.
            bytesPcmData = new byte[shortData.length * 2];
            // The little-endian view writes sample 0x1234 as byte 0x34 followed by byte 0x12.
            ShortBuffer asShortBuffer = ByteBuffer.
                wrap(bytesPcmData)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer();
            asShortBuffer.put(shortData);

        }
        try {
            SmartLog.i(TtsEngine.TAG, "bytesPcmData length==" + bytesPcmData.length);
            engine.callback
                .callbackFromAPK(new TtsParcel(bytesPcmData, 0,
                    0, false));
        } catch (RemoteException e) {
            SmartLog.e(TtsEngine.TAG, StringHelper
                .newBuilder("Callback failed:")
                .append(e.getMessage())
                .toString());
        }

    }

    /**
     * 文本播放结束触发
     */
    @Override
    public void onTextEnd() {
        // onData sets textEnded to true, so the end parcel goes out only if no data block has
        // arrived.
        if (!engine.textEnded) {
            try {
                engine.callback
                    .callbackFromAPK(new TtsParcel(new byte[0],
                        0, 0, true));
            } catch (RemoteException e) {
                SmartLog.e(TtsEngine.TAG, StringHelper
                    .newBuilder("Callback failed:")
                    .append(e.getMessage())
                    .toString());
            }
        }
    }
}
