/*
 * Request sent with startSynthesis: four strings written and read in the fixed order taskId, text,
 * language, speaker. The task id is the same kind of key that TtsCancelParcel carries to stop a
 * task.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;

/**
 * A text to synthesize, with the task it belongs to, its language and speaker.
 */
public class TtsTextParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TtsTextParcel> CREATOR = new Parcelable.Creator<TtsTextParcel>() {

        public TtsTextParcel[] newArray(int i) {
            return new TtsTextParcel[i];
        }

        public TtsTextParcel createFromParcel(Parcel parcel) {
            return new TtsTextParcel(parcel);
        }
    };
    public String taskId;
    public String text;
    public String language;
    public String speaker;

    public TtsTextParcel(String taskId, String text, String language, String speaker) {
        this.taskId = taskId;
        this.text = text;
        this.language = language;
        this.speaker = speaker;
    }

    protected TtsTextParcel(Parcel parcel) {
        // Reads must follow the write order in writeToParcel exactly. Swapping, for example,
        // language and speaker on one side only would silently exchange their values.
        this.taskId = parcel.readString();
        this.text = parcel.readString();
        this.language = parcel.readString();
        this.speaker = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.taskId);
        parcel.writeString(this.text);
        parcel.writeString(this.language);
        parcel.writeString(this.speaker);
    }
}
