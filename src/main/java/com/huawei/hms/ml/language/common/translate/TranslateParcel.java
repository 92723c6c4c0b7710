/*
 * Returns a translation result across the binder as a safe parcelable. The text and the return
 * code go under ids 2 and 3, and CREATOR reads those ids back.
 */
package com.huawei.hms.ml.language.common.translate;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * A translation: the translated text (field 2, null on failure) and the module's return code
 * (field 3, 0 on success).
 */
public class TranslateParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TranslateParcel> CREATOR = new Parcelable.Creator<TranslateParcel>() {

        public TranslateParcel[] newArray(int i) {
            return new TranslateParcel[i];
        }

        public TranslateParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            TranslateParcel translateParcel = new TranslateParcel(parcelReader.createString(2, null),
                    parcelReader.readInt(3, 0));
            parcelReader.finish();
            return translateParcel;
        }
    };

    public String translatedText;

    /**
     * TranslateEngine sets this to SUCCESS, LANGUAGE_NOT_SUPPORTED (5) or INNER_ERROR (2).
     */
    public int retCode;

    public TranslateParcel(String translatedText, int retCode) {
        this.translatedText = translatedText;
        this.retCode = retCode;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeString(2, this.translatedText, false);
        parcelWriter.writeInt(3, this.retCode);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
