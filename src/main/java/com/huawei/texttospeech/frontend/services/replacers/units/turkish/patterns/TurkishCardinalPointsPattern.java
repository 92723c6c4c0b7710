/*
 * Reads a compass letter written right after a degree, minute or second sign as its Turkish
 * direction word, padded with spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.turkish.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class TurkishCardinalPointsPattern extends AbstractTurkishUnitPatternApplier {
    public static final HashMap<String, String> CARDINAL_POINTS = new HashMap<String, String>() {{
        put("K", " kuzey ");
        put("G", " güney ");
        put("D", " doğu ");
        put("B", " batı ");
    }};


    public TurkishCardinalPointsPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        // The atomic group requires a following non-word character and makes it part of the match,
        // but not of group 1.
        String pattern = "(?<=[°′″])(K|D|G|B)(?>\\W)";
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String cardinalPoint = matcher.group(1) == null ? "" : matcher.group(1);

        // Group 1 is one letter and no replacement value contains an uppercase key, so HashMap
        // iteration order cannot change the result; for example, "K" becomes " kuzey ".
        for (Map.Entry<String, String> e : CARDINAL_POINTS.entrySet()) {
            cardinalPoint = cardinalPoint.replace(e.getKey(), e.getValue());
        }

        return cardinalPoint;
    }
}
