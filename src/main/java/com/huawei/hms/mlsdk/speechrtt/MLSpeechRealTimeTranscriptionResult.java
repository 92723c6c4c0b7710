/*
 * Parcelable value holding one time-offset entry: start time, end time and text, all strings.
 * These entries fill the word and sentence offset lists in a result Bundle. writeToParcel writes
 * the three fields in the order the Parcel constructor reads them back, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.huawei.hms.mlsdk.speechrtt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A structure for long recognition result.
 */
public class MLSpeechRealTimeTranscriptionResult implements Parcelable {
    /**
     * The fields are public and mutable. The engine wrapper fills a missing start or end time with
     * "0".
     */
    public String startTime;
    public String endTime;
    public String text;

    public MLSpeechRealTimeTranscriptionResult(String startTime, String endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    @Override
    public String toString() {
        return "MLSpeechRealTimeTranscriptionResult[startTime= " + startTime
               + ", endTime= " + endTime + ", text= " + text + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. If one side changes
        // alone, start, end and text are read back into the wrong fields.
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(text);
    }

    public static final Creator<MLSpeechRealTimeTranscriptionResult> CREATOR =
            new Creator<MLSpeechRealTimeTranscriptionResult>() {
                @Override
                public MLSpeechRealTimeTranscriptionResult createFromParcel(Parcel in) {
                    return new MLSpeechRealTimeTranscriptionResult(in);
                }

                @Override
                public MLSpeechRealTimeTranscriptionResult[] newArray(int size) {
                    return new MLSpeechRealTimeTranscriptionResult[size];
                }
    };

    protected MLSpeechRealTimeTranscriptionResult(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        text = in.readString();
    }
}
