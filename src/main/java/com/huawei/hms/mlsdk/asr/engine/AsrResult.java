/*
 * Immutable result passed to Callback.onResult. For partial and final events AsrEngine takes
 * retCode and isFinal from the event name, so RET_FINAL always comes with isFinal true. The
 * stream-end result has null text and null lists, with isFinal true.
 */
package com.huawei.hms.mlsdk.asr.engine;

import com.huawei.hms.mlsdk.asr.engine.cloud.vo.RttSegment;

import java.util.ArrayList;

/**
 * A result of the speech recognition engine: its code, and for text results the text, whether the
 * sentence is final, and the word and sentence offsets the service sent.
 */
public class AsrResult {
    /**
     * The stream ended: every sentence has had its final result. No text.
     */
    public static final int RET_STREAM_END = 4;

    /**
     * The text of the sentence heard so far; more words may follow.
     */
    public static final int RET_PARTIAL = 5;

    /**
     * The final text of a sentence.
     */
    public static final int RET_FINAL = 8;

    private final int retCode;
    /**
     * Null for the stream end, or when the service sent no text.
     */
    private final String text;
    private final boolean isFinal;
    /**
     * For text results the lists are never null but may be empty; the getters hand out these same
     * list objects.
     */
    private final ArrayList<RttSegment> wordOffsetList;
    private final ArrayList<RttSegment> sentenceOffsetList;

    public AsrResult(int retCode, String text, boolean isFinal, ArrayList<RttSegment> wordOffsetList,
            ArrayList<RttSegment> sentenceOffsetList) {
        this.retCode = retCode;
        this.text = text;
        this.isFinal = isFinal;
        this.wordOffsetList = wordOffsetList;
        this.sentenceOffsetList = sentenceOffsetList;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getText() {
        return text;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public ArrayList<RttSegment> getWordOffsetList() {
        return wordOffsetList;
    }

    public ArrayList<RttSegment> getSentenceOffsetList() {
        return sentenceOffsetList;
    }
}
