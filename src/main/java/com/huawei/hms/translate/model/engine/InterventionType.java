package com.huawei.hms.translate.model.engine;

/**
 * Kinds of intervention rules: the name a rule line starts with and the name its lists go under in
 * the parsed rules.
 */
public enum InterventionType {
    /**
     * Terms kept as they are, not translated.
     */
    DNT("dnt", "dntIntervences"),

    /**
     * Dictionary files applied to the source text before translation.
     */
    SRC("src", "srcIntervences"),

    /**
     * Dictionary files applied to the translated text.
     */
    DST("dst", "dstIntervences");

    private final String name;

    private final String ruleName;

    InterventionType(String name, String ruleName) {
        this.name = name;
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return ruleName;
    }

    /**
     * The type a rule line names, or null for an unknown name.
     */
    public static InterventionType fromName(String name) {
        for (InterventionType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
