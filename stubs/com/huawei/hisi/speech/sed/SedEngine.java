// Stand-in for the native sound event detection engine that ships with the sound detection module
// (not served on Maven Central). A plain detector: the 16-bit mono PCM written to it is cut into
// windows; a window louder than the model's min_rms is given the type whose pitch band (from the
// window's zero-crossing rate) holds its pitch. A type heard for `hold` windows in a row is reported
// once, until silence or another type breaks the run. The model file (src/main/assets/sed.om) is
// plain text: "key value" settings and "event <type> <low Hz> <high Hz>" bands, "#" comments.
package com.huawei.hisi.speech.sed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SedEngine {
    /** The model cannot be read or parsed. */
    private static final int ERROR_FATAL = 1017;

    private SedEngineListener listener;

    private int sampleRate;

    private int window;

    private int hold;

    private double minRms;

    private List<int[]> bands;

    private boolean detecting;

    private short[] samples;

    private int filled;

    private int lastType = -1;

    private int run;

    private boolean reported;

    /** Loads the model; returns 0, or an error code that is also reported to the listener. */
    public synchronized int initEngine(SedEngineListener listener, String modelPath) {
        this.listener = listener;
        try {
            loadModel(modelPath);
        } catch (IOException | RuntimeException e) {
            bands = null;
            if (listener != null) {
                listener.onError(ERROR_FATAL);
            }
            return ERROR_FATAL;
        }
        samples = new short[window];
        resetRun();
        return 0;
    }

    private void loadModel(String modelPath) throws IOException {
        List<int[]> read = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                    continue;
                }
                switch (parts[0]) {
                    case "sample_rate":
                        sampleRate = Integer.parseInt(parts[1]);
                        break;
                    case "window":
                        window = Integer.parseInt(parts[1]);
                        break;
                    case "hold":
                        hold = Integer.parseInt(parts[1]);
                        break;
                    case "min_rms":
                        minRms = Double.parseDouble(parts[1]);
                        break;
                    case "event":
                        read.add(new int[] {Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                                Integer.parseInt(parts[3])});
                        break;
                    default:
                        throw new IOException("unknown model entry " + parts[0]);
                }
            }
        }
        if (sampleRate <= 0 || window <= 0 || hold <= 0 || read.isEmpty()) {
            throw new IOException("incomplete model");
        }
        bands = read;
    }

    public synchronized void startDetection() {
        resetRun();
        detecting = true;
    }

    public synchronized void stopDetection() {
        detecting = false;
        resetRun();
    }

    /** Audio written while not detecting, or without a model, is dropped. */
    public synchronized void writeAudio(byte[] audio) {
        if (!detecting || bands == null || audio == null) {
            return;
        }
        for (int i = 0; i + 1 < audio.length; i += 2) {
            samples[filled++] = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            if (filled == window) {
                filled = 0;
                analyseWindow();
            }
        }
    }

    public synchronized void destroy() {
        detecting = false;
        listener = null;
        bands = null;
        samples = null;
    }

    private void analyseWindow() {
        double energy = 0;
        int crossings = 0;
        for (int i = 0; i < window; i++) {
            energy += (double) samples[i] * samples[i];
            if (i > 0 && (samples[i - 1] < 0) != (samples[i] < 0)) {
                crossings++;
            }
        }
        int type = -1;
        if (Math.sqrt(energy / window) >= minRms) {
            double pitch = crossings * (double) sampleRate / (2.0 * window);
            for (int[] band : bands) {
                if (pitch >= band[1] && pitch < band[2]) {
                    type = band[0];
                    break;
                }
            }
        }
        if (type != lastType) {
            lastType = type;
            run = 0;
            reported = false;
        }
        if (type < 0) {
            return;
        }
        run++;
        if (run >= hold && !reported) {
            reported = true;
            if (listener != null) {
                listener.onSoundEventDetected(type);
            }
        }
    }

    private void resetRun() {
        filled = 0;
        lastType = -1;
        run = 0;
        reported = false;
    }
}
