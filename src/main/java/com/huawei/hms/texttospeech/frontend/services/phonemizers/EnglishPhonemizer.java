/*
 * Exposes a native English phonemizer through one shared instance, and phonemize forwards text to
 * the native getPhonemes. The static block loads the native libraries only while the system
 * property phonemizer_native_enLoaded is still "false", setting it first. It logs any load failure
 * instead of rethrowing it.
 */
package com.huawei.hms.texttospeech.frontend.services.phonemizers;

import com.huawei.hms.ml.common.utils.SmartLog;

public class EnglishPhonemizer {
    public static final String TAG = "EnglishPhonemizer";
    static {
        try {
            SmartLog.i(TAG, " start System.loadLibrary");
            String strLoadCheck = System.getProperty("phonemizer_native_enLoaded", "false");
            SmartLog.i(TAG, "strLoadCheck-phonemizer-->" + strLoadCheck);
            if ("false".equals(strLoadCheck)) {
                // setProperty returns the previous value, so the next log prints "false".
                strLoadCheck = System.setProperty("phonemizer_native_enLoaded", "true");
                SmartLog.i(TAG, "strLoadCheckSet-phonemizer-->" + strLoadCheck);
                System.loadLibrary("phonemizer_native_en");
                System.loadLibrary("phonemizer_entry_point_en");

                System.loadLibrary("frontend_audiodept");
                System.loadLibrary("frontend_audiodept_entry_point");
            }
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e(TAG, "Exception: " + e.getMessage());
        } catch (Throwable e) {
            SmartLog.i(TAG, "Exception: " + e.getMessage());
        }
        SmartLog.i(TAG, "System.loadLibrary");
    }

    public native static String getPhonemes(String text);

    public static EnglishPhonemizer getInstance() {
        return Holder.sInstance;
    }

    public String phonemize(String text) {
        return getPhonemes(text);
    }


    /**
     * Instance holder for the phonemizer.
     */
    public static final class Holder {

        /**
         * Created when Holder is first initialized, as on the first getInstance call.
         */
        public static EnglishPhonemizer sInstance = new EnglishPhonemizer();
    }

}
