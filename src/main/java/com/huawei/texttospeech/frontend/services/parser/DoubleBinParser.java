package com.huawei.texttospeech.frontend.services.parser;

import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Parser for binary files in .bin format with double values.
 */
public class DoubleBinParser {
    public double[] getValuesFromFile(String path) throws IOException {
        Utils.checkPath(path);

        // Open the data file for reading.
        URL url = Utils.pathURL(path);
        try (DataInputStream stream = new DataInputStream(
            new FileInputStream(url.getPath()))) {

            // Fill the array with the values.
            int i = 0;
            // Sizes the array from available() before reading, so the file must hold only 8-byte
            // doubles; a trailing partial value raises an EOFException.
            double[] values = new double[stream.available() / Double.BYTES];
            while (stream.available() > 0) {
                // Values are read big-endian, as DataInputStream defines.
                values[i] = stream.readDouble();
                i += 1;
            }
            return values;
        }
    }
}
