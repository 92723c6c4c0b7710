/*
 * Carries synthesis options across Binder for initialize and updateConfig. Fields go in a fixed
 * order: bundle, three strings, three floats. Adding or reordering a field means changing
 * writeToParcel and the Parcel constructor the same way, or every later field reads shifted
 * values. The public constructor sets only the bundle. The caller fills the other public fields,
 * which otherwise stay null or 0.0f.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;

/**
 * Synthesis options sent to a TTS module: language ("en-us"), speaker, model folder and the voice
 * settings; the bundle carries the caller's app information.
 */
public class TtsOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TtsOptionsParcel> CREATOR = new Parcelable.Creator<TtsOptionsParcel>() {

        public TtsOptionsParcel[] newArray(int i) {
            return new TtsOptionsParcel[i];
        }

        public TtsOptionsParcel createFromParcel(Parcel parcel) {
            return new TtsOptionsParcel(parcel);
        }
    };
    public Bundle bundle;
    public String language;
    public String person;
    public String backPath;
    public float speed;
    public float volume;
    public float pitch;

    public TtsOptionsParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    protected TtsOptionsParcel(Parcel parcel) {
        // The loader given here is the one the bundle uses when it later unpacks any custom
        // Parcelable values it holds.
        this.bundle = parcel.readBundle(getClass().getClassLoader());
        this.language = parcel.readString();
        this.person = parcel.readString();
        this.backPath = parcel.readString();
        // The three floats are read as speed, volume, pitch, matching the write order below.
        this.speed = parcel.readFloat();
        this.volume = parcel.readFloat();
        this.pitch = parcel.readFloat();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeBundle(this.bundle);
        parcel.writeString(this.language);
        parcel.writeString(this.person);
        parcel.writeString(this.backPath);
        parcel.writeFloat(this.speed);
        parcel.writeFloat(this.volume);
        parcel.writeFloat(this.pitch);
    }
}
