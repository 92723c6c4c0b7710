/*
 * Parcelable request that names the task whose synthesis should stop. Its only field, the task id,
 * is written and read as one string.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;

/**
 * Asks a TTS module to stop the synthesis of a task.
 */
public class TtsCancelParcel extends AbstractSafeParcelable {
    /**
     * The static factory Stub.readParcelable uses to rebuild the object on the receiving side.
     */
    public static final Parcelable.Creator<TtsCancelParcel> CREATOR = new Parcelable.Creator<TtsCancelParcel>() {

        public TtsCancelParcel[] newArray(int i) {
            return new TtsCancelParcel[i];
        }

        public TtsCancelParcel createFromParcel(Parcel parcel) {
            return new TtsCancelParcel(parcel);
        }
    };
    public String taskId;

    public TtsCancelParcel(String taskId) {
        this.taskId = taskId;
    }

    protected TtsCancelParcel(Parcel parcel) {
        // writeString and readString carry null as null, so a null id survives the trip.
        this.taskId = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.taskId);
    }
}
