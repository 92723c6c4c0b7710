/*
 * A caller sets a listener, prepares one segment and starts decodeAsync. Results come back through
 * DecodeCallback as PCM segments, followed by a completion or an error keyed by task id, and
 * cancel stops the work.
 */
package com.huawei.hms.mlsdk.synthesis;

/**
 * Turns one coded audio segment into 16-bit PCM segments.
 */
public interface Decoder {
    void setListener(DecodeCallback listener);

    void cancel();

    void prepare(AudioSegment audioSegment);

    /**
     * Decodes the prepared segment off the caller's thread.
     */
    void decodeAsync();

    /**
     * Receives the decoded audio of a segment.
     */
    interface DecodeCallback {
        /**
         * A piece of PCM, with the place and range of the segment it came from.
         */
        void onDecoded(AudioSegment audioSegment);

        /**
         * The segment is done, decoded or not.
         */
        void onDecodeComplete(String taskId);

        void onDecodeError(String taskId, int errCode, String errMsg);
    }
}
