/*
 * Holds the intervention rules for one source/target language pair, parsed once by
 * InterventionRuleParser in the constructor. Three getters each pick a rule list from a group map
 * keyed "<source>2<target>". Each getter returns a new empty list when the group is missing, is
 * not a map, or has no matching key.
 */
package com.huawei.hms.translate.model.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterventionConfig {

    private Map<String, Object> rules;

    private String source;

    private String target;


    public InterventionConfig(String source, String target) {
        this.source = source;
        this.target = target;
        this.rules = loadRules();
    }

    private Map<String, Object> loadRules() {
        List<ParamsSerializer> result = new ArrayList<>();
        List<InterventionType> interventionType = new ArrayList<InterventionType>();
        InterventionRuleParser.parse(result, interventionType, source, target);
        return (Map<String, Object>) (Map) InterventionRuleParser.parse(result, interventionType, source, target);
    }

    public List<List> getDntIntervences() {
        // For example, source "en" and target "zh" give the key "en2zh".
        String key = source + "2" + target;
        Map<String, List<List>> dstDnt = new HashMap<>();
        // If the group is missing or is not a Map, the empty map stays in place and the lookup
        // below falls through to the empty list.
        if (rules.get("dntIntervences") instanceof Map) {
            dstDnt = (Map<String, List<List>>) rules.get("dntIntervences");
        }

        // This getter has no fallback key; only the exact pair matches.
        if (dstDnt.containsKey(key)) {
            return dstDnt.get(key);
        }
        return new ArrayList<>();

    }


    public List<List> getDstIntervences() {
        String key = source + "2" + target;
        // The fallback covers any source into this target, for example "all2zh".
        String defaultKey = "all2" + target;
        Map<String, List<List>> dstDnt = new HashMap<>();

        if (rules.get("dstIntervences") instanceof Map) {
            dstDnt = (Map<String, List<List>>) rules.get("dstIntervences");
        }

        // An exact pair takes precedence over the target-wide fallback.
        if (dstDnt.containsKey(key)) {
            return dstDnt.get(key);
        } else if (dstDnt.containsKey(defaultKey)) {
            return dstDnt.get(defaultKey);
        }
        return new ArrayList<>();

    }


    public List<List> getSrcIntervences() {
        String key = source + "2" + target;
        // The fallback covers this source into any target, for example "en2all".
        String defaultKey = source + "2all";
        Map<String, List<List>> srcDnt = new HashMap<>();

        if (rules.get("srcIntervences") instanceof Map) {
            srcDnt = (Map<String, List<List>>) rules.get("srcIntervences");
        }

        if (srcDnt.containsKey(key)) {
            return srcDnt.get(key);

        } else if (srcDnt.containsKey(defaultKey)) {
            return srcDnt.get(defaultKey);
        }
        return new ArrayList<>();
    }

}
