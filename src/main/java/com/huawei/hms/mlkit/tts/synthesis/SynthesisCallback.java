/*
 * Receives synthesized audio chunks from the engine and logs the first chunk's delay after
 * startSynthesis once. Each chunk is trimmed to its valid length and turned into little-endian
 * 16-bit PCM bytes. The bytes go to the client callback held in the shared session.
 */
package com.huawei.hms.mlkit.tts.synthesis;

import android.os.RemoteException;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.common.TtsParcel;
import com.huawei.hms.tts.voicesynthesizer.services.TTSHandler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SynthesisCallback implements TTSHandler.ITtsTaskCallback {
  public final SynthesisSession session;

  public SynthesisCallback(SynthesisSession session) {
    this.session = session;
  }

  @Override
  public void onAudioAvailable(
      short[] audio, int samplerate, int audioFormat, int arrSize, boolean isLastText) {
    // Only the first chunk after startSynthesis sees the flag set, so the latency line is logged
    // once per synthesis.
    if (session.pendingFirstFrame) {
      SynthesisSession.setPendingFirstFrame(session, false);
      SmartLog.i(
          "com.huawei.hms.mlkit.tts.e.c",
          "Time cost for the first frame synthesis delay: "
              + (System.currentTimeMillis() - this.session.startTime)
              + "ms");
    }
    // Keeps only the first arrSize samples. A larger arrSize pads with zeros, and a negative one
    // throws.
    short[] audioBuffer = Arrays.copyOf(audio, arrSize);
    byte[] bytesPcm = null;

    if (audioBuffer != null) {
      // Two bytes per sample, low byte first: sample 0x1234 becomes bytes 0x34, 0x12.
      bytesPcm = new byte[audioBuffer.length * 2];
      ByteBuffer.wrap(bytesPcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(audioBuffer);
    }
    SmartLog.i("com.huawei.hms.mlkit.tts.e.c", VerbalizerHelper.newBuilder("bytesPcmData length==").append(bytesPcm.length).toString());
    try {
      session.callback.callbackFromAPK(new TtsParcel(bytesPcm, samplerate, audioFormat, isLastText));
 } catch (RemoteException e) {
      SmartLog.e("com.huawei.hms.mlkit.tts.e.c", VerbalizerHelper.newBuilder("RemoteException:").append(e.getMessage()).toString());
    }
  }
}
