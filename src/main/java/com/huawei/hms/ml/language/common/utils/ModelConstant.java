/*
 * Holds a read-only table that maps language codes to model levels.
 */
package com.huawei.hms.ml.language.common.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the on-device language models.
 */
public final class ModelConstant {
    /**
     * Model level by language: 1 for the languages whose translation model ships with the module
     * (assets/translate/en2zh); the translation module gives 2 for any other language.
     */
    public static final Map<String, Integer> MODEL_LEVEL_MAP;

    static {
        Map<String, Integer> levels = new HashMap<>();
        levels.put("en", 1);
        levels.put("zh", 1);
        // Wrapped as unmodifiable, so a put through MODEL_LEVEL_MAP throws
        // UnsupportedOperationException; a code that is not in the table gets null from get.
        MODEL_LEVEL_MAP = Collections.unmodifiableMap(levels);
    }

    private ModelConstant() {
    }
}
