/*
 * Carries one language-detection result across a binder call as a safe parcelable. writeToParcel
 * stores the code and the probability under field ids 2 and 3 inside an object header, and CREATOR
 * reads the same ids back, so both sides must keep the ids in step.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * One detected language: its code (field 2) and its probability (field 3).
 */
public class LangDetectParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LangDetectParcel> CREATOR = new Parcelable.Creator<LangDetectParcel>() {

        public LangDetectParcel[] newArray(int i) {
            return new LangDetectParcel[i];
        }

        public LangDetectParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            // Fields are looked up by id, so a code absent from the parcel comes back null and a
            // missing probability comes back 0; finish is called only after both fields are read.
            LangDetectParcel langDetectParcel = new LangDetectParcel(parcelReader.createString(2, null),
                    parcelReader.readFloat(3, 0));
            parcelReader.finish();
            return langDetectParcel;
        }
    };

    public String languageCode;

    public float prob;

    public LangDetectParcel(String languageCode, float prob) {
        this.languageCode = languageCode;
        this.prob = prob;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The header position is kept so that finishObjectHeader can close the object once its
        // fields are written.
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeString(2, this.languageCode, false);
        parcelWriter.writeFloat(3, this.prob);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
