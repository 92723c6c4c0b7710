/*
 * Carries one block of audio bytes between processes for the detect call. writeToParcel stores the
 * array as field 2 inside an object header, and CREATOR rebuilds a fresh instance by reading field
 * 2 back.
 */
package com.huawei.hms.mlkit.sounddect.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class SoundDectFrameParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SoundDectFrameParcel> CREATOR = new Parcelable.Creator<SoundDectFrameParcel>() {

        public SoundDectFrameParcel[] newArray(int i) {
            return new SoundDectFrameParcel[i];
        }

        public SoundDectFrameParcel createFromParcel(Parcel parcel) {
            ParcelReader parcelReader = new ParcelReader(parcel);
            SoundDectFrameParcel soundDectFrameParcel = new SoundDectFrameParcel();
            // Field id 2 must match the id used in writeToParcel, or the bytes are not found on
            // read.
            soundDectFrameParcel.bytes = parcelReader.createByteArray(2, null);
            // Closes reading of this object after its fields are read.
            parcelReader.finish();
            return soundDectFrameParcel;
        }
    };
    public byte[] bytes;

    public void writeToParcel(Parcel parcel, int i) {
        ParcelWriter parcelWriter = new ParcelWriter(parcel);
        // The header position is kept so finishObjectHeader can complete the header once the
        // fields are written.
        int beginObjectHeader = parcelWriter.beginObjectHeader();
        parcelWriter.writeByteArray(2, this.bytes, false);
        parcelWriter.finishObjectHeader(beginObjectHeader);
    }
}
