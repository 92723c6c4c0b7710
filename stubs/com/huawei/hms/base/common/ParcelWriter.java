// Stand-in for the base library's safe-parcel writer (not served on Maven Central). An object is
// a header (OBJECT_MAGIC, then its byte length) followed by fields; each field is its id, its byte
// length and its data, so a reader can skip fields it does not know and default missing ones.
package com.huawei.hms.base.common;

import android.os.Bundle;
import android.os.Parcel;

public class ParcelWriter {
    static final int OBJECT_MAGIC = 0x53504f42;

    private final Parcel parcel;

    public ParcelWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    /** @return the header position, for finishObjectHeader */
    public int beginObjectHeader() {
        parcel.writeInt(OBJECT_MAGIC);
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    /** Writes the object's length into the header begun at position. */
    public void finishObjectHeader(int position) {
        patchLength(position);
    }

    public void writeInt(int id, int value) {
        int position = beginField(id);
        parcel.writeInt(value);
        patchLength(position);
    }

    public void writeFloat(int id, float value) {
        int position = beginField(id);
        parcel.writeFloat(value);
        patchLength(position);
    }

    /** @param writeNull as for writeBundle */
    public void writeString(int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int position = beginField(id);
        if (value != null) {
            parcel.writeString(value);
        }
        patchLength(position);
    }

    /**
     * @param writeNull for a null bundle: true writes an empty field (read back as null), false
     *                  leaves the field out (read back as the reader's default)
     */
    public void writeBundle(int id, Bundle value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int position = beginField(id);
        if (value != null) {
            parcel.writeBundle(value);
        }
        patchLength(position);
    }

    /** @param writeNull as for writeBundle */
    public void writeByteArray(int id, byte[] value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int position = beginField(id);
        if (value != null) {
            parcel.writeByteArray(value);
        }
        patchLength(position);
    }

    private int beginField(int id) {
        parcel.writeInt(id);
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    /** Writes at position the number of bytes written after the length slot. */
    private void patchLength(int position) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(position);
        parcel.writeInt(end - position - 4);
        parcel.setDataPosition(end);
    }
}
