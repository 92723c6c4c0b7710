package com.huawei.tts.voicesynthesizer.parsers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw sequence of big-endian 8-byte doubles as written by DataOutputStream.
 */
public class DoubleBinParser {

    /**
     * Reads all doubles available in the stream
     *
     * @param stream     input stream to read from
     *
     * @return values
     *
     * @throws IOException thrown if io error occurs
     */
    public double[] getValues(InputStream stream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(stream);
        // Size comes from available(), e.g. 24 bytes gives 3 values; a stream that reports fewer
        // bytes than it holds would overflow this array, and trailing bytes short of 8 make
        // readDouble hit end of stream.
        double[] values = new double[dataInputStream.available() / 8];
        int count = 0;
        // Loops while available() reports bytes, so the result relies on the stream reporting its
        // full remaining length.
        while (dataInputStream.available() > 0) {
            values[count] = dataInputStream.readDouble();
            count++;
        }

        return values;
    }
}
