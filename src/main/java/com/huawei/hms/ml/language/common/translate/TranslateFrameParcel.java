/*
 * Wraps the text to translate so it can cross the binder as a safe parcelable. writeToParcel and
 * CREATOR must agree on field id 2, and a text absent from the parcel is read back as null.
 */
package com.huawei.hms.ml.language.common.translate;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * The text to translate (field 2).
 */
public class TranslateFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TranslateFrameParcel> CREATOR = new Parcelable.Creator<TranslateFrameParcel>() {

        public TranslateFrameParcel[] newArray(int i) {
            return new TranslateFrameParcel[i];
        }

        public TranslateFrameParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            TranslateFrameParcel frameParcel = new TranslateFrameParcel(parcelReader.createString(2, null));
            parcelReader.finish();
            return frameParcel;
        }
    };

    /**
     * Final, so a frame never changes after it is built; TranslateEngine treats a null text as an
     * empty one.
     */
    private final String sourceText;

    public TranslateFrameParcel(String sourceText) {
        this.sourceText = sourceText;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The header position is kept so that finishObjectHeader can close the object after the
        // text.
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeString(2, this.sourceText, false);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
