package com.huawei.hms.translate.model.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parameters of one intervention rule: the languages it applies to (e.g. "en2zh", "en2all",
 * "all2zh") and its values, read from the fields of a rule line.
 */
public class ParamsSerializer {
    private final String key;

    private final List<String> params;

    public ParamsSerializer(String key, List<String> params) {
        this.key = key;
        this.params = params;
    }

    /**
     * Reads the fields that follow the rule's type: the key, then the values.
     */
    public static ParamsSerializer deserialize(String[] fields) {
        return new ParamsSerializer(fields[1], new ArrayList<>(Arrays.asList(fields).subList(2, fields.length)));
    }

    public String getKey() {
        return key;
    }

    public List<String> getParams() {
        return params;
    }
}
