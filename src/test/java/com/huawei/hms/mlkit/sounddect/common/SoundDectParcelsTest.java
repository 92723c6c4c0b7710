/*
 * Writes three parcelables into one Parcel: an options parcel, a frame parcel and an options
 * parcel with a null bundle. It then reads them back through their CREATORs. The reads must follow
 * the write order, because each CREATOR reads from the current position.
 */
package com.huawei.hms.mlkit.sounddect.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundDectParcelsTest {
    @Test
    public void optionsAndFrameSurviveParcelling() {
        Bundle bundle = new Bundle();
        bundle.putString("appid", "10001");
        SoundDectOptionsParcel options = new SoundDectOptionsParcel(bundle);
        // type is set after construction to check that it is written alongside the bundle.
        options.type = 4;
        SoundDectFrameParcel frame = new SoundDectFrameParcel();
        frame.bytes = new byte[] {3, 1, 4};
        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        frame.writeToParcel(parcel, 0);
        new SoundDectOptionsParcel((Bundle) null).writeToParcel(parcel, 0);
        // Rewinding to 0 is required; without it the reads would start after the written data.
        parcel.setDataPosition(0);

        SoundDectOptionsParcel readOptions = SoundDectOptionsParcel.CREATOR.createFromParcel(parcel);
        assertEquals(4, readOptions.type);
        assertEquals("10001", readOptions.bundle.getString("appid"));
        assertArrayEquals(new byte[] {3, 1, 4}, SoundDectFrameParcel.CREATOR.createFromParcel(parcel).bytes);
        // A null bundle is written as such, so it reads back null rather than as a default.
        assertNull(SoundDectOptionsParcel.CREATOR.createFromParcel(parcel).bundle);
        // recycle returns the Parcel once all three values have been read back.
        parcel.recycle();
    }
}
