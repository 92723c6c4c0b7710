/*
 * Reads a synthesis HTTP reply either as a JSON error or as a binary audio stream. The stream is
 * buffered in memory on the first readHeader. After that, readHeader and readAudio share
 * readOffset and must alternate, because each 8-byte header gives the length of the payload that
 * follows it. getErrorResponse reads the body on its own and does not touch readOffset.
 */
package com.huawei.hms.mlsdk.synthesis;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analyze the Http response of TTS.
 */
public class TtsResponseAnalyzer {
    private static final String TAG = "TtsResponseAnalyzer";

    private final Response<ResponseBody> response;

    private int readOffset = 0;

    private byte[] audioBytes;

    /**
     * Rejects null up front so the other methods can dereference response directly.
     */
    public TtsResponseAnalyzer(Response response) throws NullPointerException {
        if (response == null) {
            throw new NullPointerException();
        }
        Logger.info(TAG, "Response is " + response);
        this.response = response;
    }

    /**
     * Obtain the error response body.
     *
     * @return TtsErrorResponse
     * @throws IOException read error
     */
    public TtsErrorResponse getErrorResponse() throws IOException {
        if (response.getErrorBody() != null) {
            // The error body is preferred; a successful response falls back to its normal body.
            // Bytes are decoded with the platform default charset.
            return parseErrorJson(new String(response.getErrorBody().bytes()));
        } else if (response.getBody() != null) {
            return parseErrorJson(new String(response.getBody().bytes()));
        } else {
            throw new IOException("response get error body is null");
        }
    }

    public boolean isAudioStream() {
        // Matches by substring, so a content type with extra parameters still counts as audio.
        return response.getBody().getContentType().contains("application/octet-stream");
    }

    // 实现读音频头
    public TtsResponseHeader readHeader() throws IOException {
        byte[] headBuffer = new byte[8];
        // The whole body is buffered once; later calls reuse audioBytes.
        if (audioBytes == null && response.getBody() != null) {
            audioBytes = response.getBody().bytes();
        }
        // A header is read only when more than 8 bytes remain. Otherwise a sentinel with codes -1
        // and more-flag 0 ends the caller's loop.
        if (readOffset < audioBytes.length - 8) {
            System.arraycopy(audioBytes, readOffset, headBuffer, 0, 8);
            readOffset = readOffset + 8;
        } else {
            return new TtsResponseHeader(-1, -1, 0, 0);
        }
        int errcode = headBuffer[0];
        // Layout: the high nibble of byte 0 is the error code and the low nibble is the reply
        // type. Length is 22 bits made from byte1<<14, byte2<<6 and the top six bits of byte 3.
        // The low two bits of byte 3 are the more-flag, and bytes 4–5 and 6–7 are the big-endian
        // start index and data length. Example: bytes 00 00 01 09 give length 64+2=66 and
        // more-flag 1.
        int info = ((headBuffer[1] & 0xff) << 14) + ((headBuffer[2] & 0xff) << 6);
        int length = info + ((headBuffer[3] & 0xff) >> 2);
        int hasMore = headBuffer[3] & 3;
        int length2 = ((headBuffer[4] & 0xff) << 8) + (headBuffer[5] & 0xff);
        int length3 = ((headBuffer[6] & 0xff) << 8) + (headBuffer[7] & 0xff);
        Logger.info(TAG, "The start offset is " + length2 + ", and the currentLength is " + length3 + ", hasMore: " + hasMore);
        TtsResponseHeader ttsResponseHeader = new TtsResponseHeader((errcode >> 4) & 0xf, errcode & 0xf, length, hasMore);
        ttsResponseHeader.setStartIndex(length2);
        ttsResponseHeader.setDataLength(length3);
        return ttsResponseHeader;
    }

    /**
     * Read the audio data.
     *
     * @param replyLen Reply length
     * @return Audio data.
     * @throws IOException From stream.
     */
    public byte[] readAudio(int replyLen) throws IOException {
        Logger.info(TAG, "Reply len: " + replyLen);
        if (audioBytes == null) {
            throw new IOException("audio data is null");
        }
        // Rejects negative or overlong lengths, so a truncated body surfaces as an IOException
        // instead of an array exception.
        if (replyLen < 0 || readOffset < 0 || readOffset > audioBytes.length
            || replyLen > audioBytes.length - readOffset) {
            throw new IOException("reply length exceeds the remaining audio data");
        }
        byte[] replyBuf = new byte[replyLen];
        System.arraycopy(audioBytes, readOffset, replyBuf, 0, replyLen);
        readOffset += replyLen;
        return replyBuf;
    }

    private TtsErrorResponse parseErrorJson(String errorJson) {
        TtsErrorResponse ttsErrorResponse = new TtsErrorResponse();
        try {
            ttsErrorResponse.parse(new JSONObject(errorJson));
        } catch (JSONException e) {
            // Malformed JSON yields null, which handleResponse treats as an unresolvable error.
            return null;
        }

        return ttsErrorResponse;
    }
}
