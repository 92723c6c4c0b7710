// Stand-in for the cloud speech synthesis service (POST /v1/tts/text2audio) of the ML cloud: reads
// the JSON request {"data":{"text","language"},"config":{"person","codec","sampleRate","speed",
// "volume","pitch"}} and answers with audio segments, each an 8-byte header and its audio. The
// "voice" is plain: one tone per letter or digit (its pitch from the character), silence for
// anything else, 16-bit little-endian mono PCM. Only the PCM codec (1) is served. A bad request is
// answered 400 with {"retCode":"003001","retMsg":...}.
package com.galdera.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class TtsHandler implements HttpHandler {
    private static final int MAX_TEXT_LENGTH = 500;

    /** Audio bytes per segment at most; a sentence longer than that spans several segments. */
    private static final int SEGMENT_BYTES = 8000;

    /** Seconds per character at speed 1. */
    private static final double CHAR_SECONDS = 0.08;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            CloudStandInServer.sendJson(exchange, 405, error("only POST is served"));
            return;
        }
        String text;
        int sampleRate;
        float speed;
        float volume;
        float pitch;
        try {
            JSONObject request = new JSONObject(new String(CloudStandInServer.readBody(exchange), StandardCharsets.UTF_8));
            JSONObject data = request.getJSONObject("data");
            JSONObject config = request.getJSONObject("config");
            text = data.getString("text");
            String problem = null;
            if (skipBlanks(text, 0) == text.length() || text.length() > MAX_TEXT_LENGTH) {
                problem = "text must be not blank and have at most " + MAX_TEXT_LENGTH + " characters";
            } else if (data.optString("language").isEmpty() || config.optString("person").isEmpty()) {
                problem = "language and person are required";
            } else if (config.optInt("codec", 1) != 1) {
                problem = "codec " + config.optInt("codec") + " is not served";
            }
            sampleRate = config.optInt("sampleRate", 16000);
            speed = Float.parseFloat(config.optString("speed", "1.0"));
            volume = Float.parseFloat(config.optString("volume", "1.0"));
            pitch = Float.parseFloat(config.optString("pitch", "1.0"));
            if (problem == null && (sampleRate < 8000 || sampleRate > 48000)) {
                problem = "sampleRate must be 8000 to 48000";
            }
            if (problem == null && !(speed > 0 && speed <= 5 && volume > 0 && volume <= 5 && pitch > 0 && pitch <= 5)) {
                problem = "speed, volume and pitch must be above 0 and at most 5";
            }
            if (problem != null) {
                CloudStandInServer.sendJson(exchange, 400, error(problem));
                return;
            }
        } catch (JSONException | NumberFormatException e) {
            CloudStandInServer.sendJson(exchange, 400, error("bad request: " + e.getMessage()));
            return;
        }
        CloudStandInServer.send(exchange, 200, "application/octet-stream",
                synthesize(text, sampleRate, speed, volume, pitch));
    }

    /**
     * Each sentence (up to and with . ! ? ; or a line end, without the blanks before it) is spoken
     * as segments whose headers carry its start offset and length in the text; the last segment of
     * the reply has the more flag 0.
     */
    static byte[] synthesize(String text, int sampleRate, float speed, float volume, float pitch) {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        int start = skipBlanks(text, 0);
        while (start < text.length()) {
            int end = start;
            while (end < text.length() && ".!?;\n。！？；".indexOf(text.charAt(end)) < 0) {
                end++;
            }
            end = Math.min(end + 1, text.length());
            byte[] audio = speak(text.substring(start, end), sampleRate, speed, volume, pitch);
            boolean lastSentence = skipBlanks(text, end) == text.length();
            for (int offset = 0; offset < audio.length; offset += SEGMENT_BYTES) {
                int length = Math.min(SEGMENT_BYTES, audio.length - offset);
                boolean more = !(lastSentence && offset + length == audio.length);
                reply.write(header(length, more, start, end - start), 0, 8);
                reply.write(audio, offset, length);
            }
            start = skipBlanks(text, end);
        }
        return reply.toByteArray();
    }

    private static int skipBlanks(String text, int from) {
        int at = from;
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
        return at;
    }

    /**
     * Byte 0: error code (high 4 bits) and reply type (low 4 bits), both 0; bytes 1-3: the audio
     * length in 22 bits and the more flag in the low 2 bits; bytes 4-5: the text start; bytes 6-7:
     * the text length; all big-endian.
     */
    static byte[] header(int audioLength, boolean more, int textStart, int textLength) {
        return new byte[] {
            0,
            (byte) (audioLength >> 14),
            (byte) (audioLength >> 6),
            (byte) (((audioLength & 0x3f) << 2) | (more ? 1 : 0)),
            (byte) (textStart >> 8),
            (byte) textStart,
            (byte) (textLength >> 8),
            (byte) textLength
        };
    }

    private static byte[] speak(String sentence, int sampleRate, float speed, float volume, float pitch) {
        int samplesPerChar = (int) (sampleRate * CHAR_SECONDS / speed);
        byte[] audio = new byte[sentence.length() * samplesPerChar * 2];
        double amplitude = Math.min(32767.0, 6000.0 * volume);
        for (int i = 0; i < sentence.length(); i++) {
            char c = sentence.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                continue;
            }
            double frequency = pitch * (200 + (Character.toLowerCase(c) % 32) * 15);
            for (int n = 0; n < samplesPerChar; n++) {
                int sample = (int) (amplitude * Math.sin(2 * Math.PI * frequency * n / sampleRate));
                int at = (i * samplesPerChar + n) * 2;
                audio[at] = (byte) sample;
                audio[at + 1] = (byte) (sample >> 8);
            }
        }
        return audio;
    }

    private static String error(String message) {
        try {
            return new JSONObject().put("retCode", "003001").put("retMsg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
