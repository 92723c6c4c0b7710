// Stand-in for the base library's safe-parcel reader (not served on Maven Central): reads an
// object written by ParcelWriter, field by id, with the caller's default for an absent field.
package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class ParcelReader {
    private final Parcel parcel;

    /** Field id to [data position, data length]. */
    private final Map<Integer, int[]> fields = new HashMap<>();

    private final int end;

    /**
     * Reads the object header and indexes the fields.
     *
     * @throws IllegalArgumentException when no object header is at the parcel's position
     */
    public ParcelReader(Parcel parcel) {
        this.parcel = parcel;
        if (parcel.readInt() != ParcelWriter.OBJECT_MAGIC) {
            throw new IllegalArgumentException("Parcel holds no safe-parcel object here");
        }
        int length = parcel.readInt();
        end = parcel.dataPosition() + length;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldLength = parcel.readInt();
            int position = parcel.dataPosition();
            fields.put(id, new int[] {position, fieldLength});
            parcel.setDataPosition(position + fieldLength);
        }
    }

    public int readInt(int id, int defaultValue) {
        int[] field = fields.get(id);
        if (field == null) {
            return defaultValue;
        }
        parcel.setDataPosition(field[0]);
        return parcel.readInt();
    }

    public float readFloat(int id, float defaultValue) {
        int[] field = fields.get(id);
        if (field == null) {
            return defaultValue;
        }
        parcel.setDataPosition(field[0]);
        return parcel.readFloat();
    }

    /** An empty field (a null written with writeNull) reads as null. */
    public String createString(int id, String defaultValue) {
        int[] field = fields.get(id);
        if (field == null) {
            return defaultValue;
        }
        if (field[1] == 0) {
            return null;
        }
        parcel.setDataPosition(field[0]);
        return parcel.readString();
    }

    /** An empty field (a null written with writeNull) reads as null. */
    public Bundle readBundle(int id, Bundle defaultValue) {
        int[] field = fields.get(id);
        if (field == null) {
            return defaultValue;
        }
        if (field[1] == 0) {
            return null;
        }
        parcel.setDataPosition(field[0]);
        return parcel.readBundle(getClass().getClassLoader());
    }

    /** An empty field (a null written with writeNull) reads as null. */
    public byte[] createByteArray(int id, byte[] defaultValue) {
        int[] field = fields.get(id);
        if (field == null) {
            return defaultValue;
        }
        if (field[1] == 0) {
            return null;
        }
        parcel.setDataPosition(field[0]);
        return parcel.createByteArray();
    }

    /** Leaves the parcel just after the object. */
    public void finish() {
        parcel.setDataPosition(end);
    }
}
