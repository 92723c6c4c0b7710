/*
 * Carries detection options, a Bundle and an int type, between processes for initialize.
 * writeToParcel stores the bundle as field 2 and the type as field 3 inside an object header. The
 * protected Parcel constructor, used by CREATOR, reads the same ids back in that order.
 */
package com.huawei.hms.mlkit.sounddect.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class SoundDectOptionsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SoundDectOptionsParcel> CREATOR = new Parcelable.Creator<SoundDectOptionsParcel>() {

        public SoundDectOptionsParcel[] newArray(int i) {
            return new SoundDectOptionsParcel[i];
        }

        public SoundDectOptionsParcel createFromParcel(Parcel parcel) {
            return new SoundDectOptionsParcel(parcel);
        }
    };
    public Bundle bundle;
    public int type;

    /**
     * Sets only the bundle, so type keeps its default of 0 until assigned, and that value is still
     * written as field 3.
     */
    public SoundDectOptionsParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    protected SoundDectOptionsParcel(Parcel parcel) {
        ParcelReader parcelReader = new ParcelReader(parcel);
        // Ids 2 and 3 here must stay paired with those in writeToParcel for the fields to
        // round-trip.
        this.bundle = parcelReader.readBundle(2, null);
        this.type = parcelReader.readInt(3, 1);
        parcelReader.finish();
    }

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        // The type is written right after the bundle, even if it was never assigned.
        parcelWriter.writeBundle(2, this.bundle, true);
        parcelWriter.writeInt(3, this.type);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
