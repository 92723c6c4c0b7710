// Stand-in for the base library's safe parcelable (not served on Maven Central): the base of
// parcels written with ParcelWriter and read with ParcelReader.
package com.huawei.hms.base.common;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
