/*
 * Carries the threshold and an optional bundle between client and service. writeToParcel and
 * CREATOR use the same field numbers, 2 and 3, inside one object header, so both sides must change
 * together.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * Detection options: the trusted threshold (field 2) and the application's bundle (field 3).
 */
public class LangDetectOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LangDetectOptionsParcel> CREATOR = new Parcelable.Creator<LangDetectOptionsParcel>() {

        public LangDetectOptionsParcel[] newArray(int i) {
            return new LangDetectOptionsParcel[i];
        }

        public LangDetectOptionsParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            LangDetectOptionsParcel optionsParcel = new LangDetectOptionsParcel(parcelReader.readFloat(2, 0),
                    parcelReader.readBundle(3, null));
            parcelReader.finish();
            return optionsParcel;
        }
    };

    /**
     * Both fields are final and set only in the constructor; the Bundle is stored by reference and
     * returned as is by getBundle.
     */
    private final float threshold;

    private final Bundle bundle;

    public LangDetectOptionsParcel(float threshold, Bundle bundle) {
        this.threshold = threshold;
        this.bundle = bundle;
    }

    /**
     * Returns the stored value unchanged; nothing in this class checks its range.
     */
    public float getThreshold() {
        return threshold;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The header position is passed back to finishObjectHeader once both fields are written.
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeFloat(2, this.threshold);
        parcelWriter.writeBundle(3, this.bundle, true);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
