/*
 * Maps detection engine error codes to the public error constants through a fixed, read-only table
 * of four entries, with a helper for the audio error.
 */
package com.huawei.hms.mlsdk.sounddect.detection;

import com.huawei.hms.mlsdk.sounddect.MLSoundDetectConstants;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  Mapping adapted error code
 *
 */
public class ErrorCodeMapper {
    private static final Map<Integer, Integer> codeMap;

    static {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        map.put(1001, MLSoundDetectConstants.SOUND_DETECT_ERROR_NO_MEM);
        map.put(1017, MLSoundDetectConstants.SOUND_DETECT_ERROR_FATAL_ERROR);
        map.put(1099, MLSoundDetectConstants.SOUND_DETECT_ERROR_AUDIO);
        map.put(1098, MLSoundDetectConstants.SOUND_DETECT_ERROR_INTERNAL);
        // Wrapped as unmodifiable so the table cannot change after class initialization.
        codeMap = Collections.unmodifiableMap(map);
    }

    public static int toSoundDetectError(int errorCode) {
        // Codes not in the map come back as the internal error constant. For example, 1001 gives 12201 and 5 gives
        // SOUND_DETECT_ERROR_INTERNAL.
        if (codeMap.get(errorCode) == null) {
            return MLSoundDetectConstants.SOUND_DETECT_ERROR_INTERNAL;
        }
        return codeMap.get(errorCode);
    }

    public static int getAudioErrorCode() {
        // Looks up engine code 1099, so it always returns 12203.
        return codeMap.get(1099);
    }
}
