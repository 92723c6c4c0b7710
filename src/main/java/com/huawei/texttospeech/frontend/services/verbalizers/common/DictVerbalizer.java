/*
 * Looks up a verbalization by exact key in the map given at construction; verbalize returns
 * whatever get yields, which for standard maps is null when the key is missing.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.common;

import java.util.Map;

/** Basic dictionary verbalizer */
public class DictVerbalizer {

    public Map<String, String> inputOutputMap;

    public DictVerbalizer(Map<String, String> inputOutputMap) {
        this.inputOutputMap = inputOutputMap;
    }

    public Map<String, String> getInputOutputMap() {
        return inputOutputMap;
    }

    public String verbalize(String input) {
        return getInputOutputMap().get(input);
    }
}
