/*
 * Carries a translation request's options across the binder as a safe parcelable. writeToParcel
 * writes the bundle and the two language codes under ids 2 to 4, and CREATOR reads them back by
 * the same ids, so the two must change together.
 */
package com.huawei.hms.ml.language.common.translate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

/**
 * Translation options: the application's bundle (field 2), the source language code (field 3) and
 * the target language code (field 4).
 */
public class TranslateOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TranslateOptionsParcel> CREATOR = new Parcelable.Creator<TranslateOptionsParcel>() {

        public TranslateOptionsParcel[] newArray(int i) {
            return new TranslateOptionsParcel[i];
        }

        public TranslateOptionsParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            // Each field is found by its id, so any field absent from the parcel comes back null.
            TranslateOptionsParcel optionsParcel = new TranslateOptionsParcel(parcelReader.readBundle(2, null),
                    parcelReader.createString(3, null), parcelReader.createString(4, null));
            parcelReader.finish();
            return optionsParcel;
        }
    };

    public Bundle bundle;

    /**
     * TranslateEngine joins the source and target codes into the pair name <source>2<target>; for
     * example, en and zh give en2zh, which is the asset directory of the model.
     */
    public String sourceLangCode;

    /**
     * The target code also picks the separator the engine uses to join words: none for zh and ja,
     * a space otherwise.
     */
    public String targetLangCode;

    public TranslateOptionsParcel(Bundle bundle, String sourceLangCode, String targetLangCode) {
        this.bundle = bundle;
        this.sourceLangCode = sourceLangCode;
        this.targetLangCode = targetLangCode;
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeBundle(2, this.bundle, true);
        parcelWriter.writeString(3, this.sourceLangCode, false);
        parcelWriter.writeString(4, this.targetLangCode, false);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
