/*
 * One chunk of synthesized audio sent back to the caller. writeToParcel and the Parcel constructor
 * mirror each other: the byte array, then sample rate, format and the last-piece flag, in that
 * order. Changing one without the other shifts every later field.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;

/**
 * A piece of synthesized audio for the caller: 16-bit PCM bytes, their sample rate and format, and
 * whether it is the last piece of the text (then the bytes may be empty).
 */
public class TtsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TtsParcel> CREATOR = new Parcelable.Creator<TtsParcel>() {

        public TtsParcel[] newArray(int i) {
            return new TtsParcel[i];
        }

        public TtsParcel createFromParcel(Parcel parcel) {
            return new TtsParcel(parcel);
        }
    };
    public byte[] bytesPcm;
    public int sampleRate;
    public int audioFormat;
    public boolean isLastText;

    public TtsParcel(byte[] bytesPcm, int sampleRate, int audioFormat, boolean isLastText) {
        this.bytesPcm = bytesPcm;
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.isLastText = isLastText;
    }

    protected TtsParcel(Parcel parcel) {
        // writeByteArray(null) comes back as null and an empty array comes back as empty. A final
        // chunk may therefore arrive as either, and readers must handle both.
        this.bytesPcm = parcel.createByteArray();
        this.sampleRate = parcel.readInt();
        this.audioFormat = parcel.readInt();
        // The flag travels as an int: 1 for true, 0 for false. Any nonzero value reads as true.
        this.isLastText = parcel.readInt() != 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByteArray(this.bytesPcm);
        parcel.writeInt(this.sampleRate);
        parcel.writeInt(this.audioFormat);
        parcel.writeInt(this.isLastText ? 1 : 0);
    }
}
