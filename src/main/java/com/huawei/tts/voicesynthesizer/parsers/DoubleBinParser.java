package com.huawei.tts.voicesynthesizer.parsers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
        // The whole stream is read first, since a stream's available() may report only part of
        // what it holds.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
            bytes.write(buffer, 0, read);
        }
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // Size comes from available(), e.g. 24 bytes gives 3 values; trailing bytes short of 8
        // make readDouble hit end of stream.
        double[] values = new double[dataInputStream.available() / 8];
        int count = 0;
        while (dataInputStream.available() > 0) {
            values[count] = dataInputStream.readDouble();
            count++;
        }

        return values;
    }
}
