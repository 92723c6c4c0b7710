/*
 * Reads a binary file of consecutive 8-byte big-endian doubles into an array, after checking and
 * resolving its path through Utils.
 */
package com.huawei.hms.texttospeech.frontend.services.parser;

import com.huawei.hms.texttospeech.frontend.services.utils.Utils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

public class DoubleBinParser {

    public static final Logger LOG = Logger.getLogger(DoubleBinParser.class.getSimpleName());

    public double[] getValuesFromFile(String pathToBin) throws IOException {
        double[] values = null;
        DataInputStream in = null;
        try {
            Utils.checkPath(pathToBin);
            URL url = Utils.pathUrl(pathToBin);
            in = new DataInputStream(new FileInputStream(url.getPath()));
            // The array holds one slot per whole 8 bytes, so a 24-byte file gives 3 values, filled
            // in file order by the loop.
            values = new double[in.available() / 8];
            int i = 0;
            while (in.available() > 0) {
                values[i] = in.readDouble();
                ++i;
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged and the method returns null. Other IO errors propagate once
            // the finally block has closed the stream.
            LOG.warning("get phrase file is wrong");
        } finally {
            // in stays null when the path check or the open step fails first, so close runs only
            // on a stream that was opened.
            if (in != null) {
                in.close();
            }
        }
        return values;
    }
}
