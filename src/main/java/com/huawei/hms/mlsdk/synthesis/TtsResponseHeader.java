package com.huawei.hms.mlsdk.synthesis;

/**
 * TTS reply headers.
 */
public class TtsResponseHeader {
    private int errCode;

    private int replyType;

    private int length;

    /**
     * 0 marks the last segment; readHeader takes it from the low 2 bits of header byte 3, so it
     * ranges 0 to 3.
     */
    private int moreFlag;

    /**
     * startIndex and dataLength each come from 16 unsigned header bits, so they range 0 to 65535.
     */
    private int dataLength;

    private int startIndex;

    /**
     * Constructor.
     *
     * @param errCode Error code.
     * @param replyType Type of reply.
     * @param len Current length.
     * @param moreFlag Flag of more audio.
     */
    public TtsResponseHeader(int errCode, int replyType, int len, int moreFlag) {
        this.errCode = errCode;
        this.replyType = replyType;
        this.length = len;
        this.moreFlag = moreFlag;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getLength() {
        return length;
    }

    public int getReplyType() {
        return replyType;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getErrCode() {
        return errCode;
    }

    public int hasMore() {
        return moreFlag;
    }
}
