/*
 * Carries the text and the candidate count between client and service. writeToParcel writes them
 * as numbered fields inside one object header, and CREATOR reads them back by field number through
 * ParcelReader.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * The text to detect (field 2) and how many candidate languages to return (field 3).
 */
public class LangDetectFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LangDetectFrameParcel> CREATOR = new Parcelable.Creator<LangDetectFrameParcel>() {

        public LangDetectFrameParcel[] newArray(int i) {
            return new LangDetectFrameParcel[i];
        }

        public LangDetectFrameParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            LangDetectFrameParcel frameParcel = new LangDetectFrameParcel(parcelReader.createString(2, null),
                    parcelReader.readInt(3, 1));
            parcelReader.finish();
            return frameParcel;
        }
    };

    /**
     * Both fields are final and set only by the constructor, so an instance never changes after it
     * is built or read from a parcel.
     */
    private final String sourceText;

    private final int count;

    public LangDetectFrameParcel(String sourceText, int count) {
        this.sourceText = sourceText;
        this.count = count;
    }

    public String getSourceText() {
        return sourceText;
    }

    public int getCount() {
        return count;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The header position returned here is passed to finishObjectHeader, which closes the
        // object once both fields are written.
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeString(2, this.sourceText, false);
        // Field numbers must stay the same on both sides; a value written under another number is
        // not read back by createFromParcel.
        parcelWriter.writeInt(3, this.count);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
