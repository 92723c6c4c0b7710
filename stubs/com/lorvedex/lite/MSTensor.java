// Stand-in for the on-device inference engine's tensor (the engine is a native library not served
// on Maven Central): a name, an element type (float32, int32, uint8, int64), a shape and the data
// as bytes in native order. Data read as another type than the tensor's comes back empty.
package com.lorvedex.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MSTensor {
    private final String dataType;

    private final int[] shape;

    private byte[] data;

    MSTensor(String dataType, int[] shape) {
        this.dataType = dataType;
        this.shape = shape.clone();
    }

    /** @return the size of the data in bytes */
    public long size() {
        long count = 1;
        for (int dim : shape) {
            count *= dim;
        }
        return count * elementSize(dataType);
    }

    /** @return false, keeping the former data, when the length is not size() */
    public boolean setData(byte[] data) {
        if (data == null || data.length != size()) {
            return false;
        }
        this.data = data.clone();
        return true;
    }

    /** Takes the whole buffer, whatever its position; false when its capacity is not size(). */
    public boolean setData(ByteBuffer buffer) {
        if (buffer == null || buffer.capacity() != size()) {
            return false;
        }
        byte[] bytes = new byte[buffer.capacity()];
        ByteBuffer view = buffer.duplicate();
        view.clear();
        view.get(bytes);
        this.data = bytes;
        return true;
    }

    public float[] getFloatData() {
        if (!"float32".equals(dataType) || data == null) {
            return new float[0];
        }
        float[] out = new float[data.length / 4];
        buffer().asFloatBuffer().get(out);
        return out;
    }

    public int[] getIntData() {
        if (!"int32".equals(dataType) || data == null) {
            return new int[0];
        }
        int[] out = new int[data.length / 4];
        buffer().asIntBuffer().get(out);
        return out;
    }

    public byte[] getByteData() {
        if (!"uint8".equals(dataType) || data == null) {
            return new byte[0];
        }
        return data.clone();
    }

    public long[] getLongData() {
        if (!"int64".equals(dataType) || data == null) {
            return new long[0];
        }
        long[] out = new long[data.length / 8];
        buffer().asLongBuffer().get(out);
        return out;
    }

    /** The data as numbers to compute with, or null when no data was set. */
    float[] values() {
        if (data == null) {
            return null;
        }
        float[] values = new float[data.length / elementSize(dataType)];
        ByteBuffer in = buffer();
        for (int i = 0; i < values.length; i++) {
            switch (dataType) {
                case "float32":
                    values[i] = in.getFloat();
                    break;
                case "int32":
                    values[i] = in.getInt();
                    break;
                case "int64":
                    values[i] = in.getLong();
                    break;
                default:
                    values[i] = in.get() & 0xff;
            }
        }
        return values;
    }

    /** Stores computed numbers as the tensor's type: rounded for integers, clamped to 0..255 for uint8. */
    void setValues(float[] values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * elementSize(dataType)).order(ByteOrder.nativeOrder());
        for (float value : values) {
            switch (dataType) {
                case "float32":
                    out.putFloat(value);
                    break;
                case "int32":
                    out.putInt(Math.round(value));
                    break;
                case "int64":
                    out.putLong(Math.round((double) value));
                    break;
                default:
                    out.put((byte) Math.max(0, Math.min(255, Math.round(value))));
            }
        }
        data = out.array();
    }

    private ByteBuffer buffer() {
        return ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
    }

    /** @return bytes per element, or 0 for an unknown type */
    static int elementSize(String dataType) {
        switch (dataType) {
            case "float32":
            case "int32":
                return 4;
            case "int64":
                return 8;
            case "uint8":
                return 1;
            default:
                return 0;
        }
    }
}
