/*
 * Picks the number format the engine should run in by reading /proc/cpuinfo line by line and
 * stopping at the first Features entry that lists asimdhp. A missing file, a read error or no such
 * entry all fall back to "f32".
 */
package com.huawei.hms.tts.voicesynthesizer.utils;

import android.util.Log;

import java.io.File;
import java.util.Scanner;

/**
 * Tells which precision of the eagle engine the phone can run.
 */
public class PhoneTypeUtils {
    public static final String TAG = "PhoneTypeUtils";

    /**
     * Returns "f16" when the CPU lists half-precision arithmetic (asimdhp in the Features line of
     * /proc/cpuinfo), otherwise "f32".
     */
    public static String getPhoneType() {
        try (Scanner s = new Scanner(new File("/proc/cpuinfo"))) {
            while (s.hasNextLine()) {
                // Lines pair a key and a value around ": ", and the key may carry padding before
                // the colon, which the trim below removes.
                String[] vals = s.nextLine().split(": ");
                if (vals.length > 1 && "Features".equals(vals[0].trim()) && vals[1].contains("asimdhp")) {
                    return "f16";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read cpuinfo: " + e.getMessage());
        }
        return "f32";
    }
}
