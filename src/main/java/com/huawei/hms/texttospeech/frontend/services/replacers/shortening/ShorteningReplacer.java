/*
 * Expands shortenings found in the verbalizer context's dictionary. The constructor compiles one
 * alternation of all dictionary keys. replace first calls the replaceAmbiguousShortenings hook,
 * which returns the text unchanged here and is overridden per language. It then swaps each
 * dictionary match for its dictionary value.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.shortening;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.tools.StringToRegexString;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShorteningReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    public Map<String, Pattern> patterns;

    /**
     * Shared by every subclass that does not declare its own. Here DOCTOR_PATTERN needs a dot
     * after "Dr".
     */
    public static final Pattern SAINT_PATTERN;
    public static final Pattern STREET_PATTERN;
    public static final Pattern DRIVE_PATTERN;
    public static final Pattern DOCTOR_PATTERN;

    public enum PatternTypes {
        SHORTENINGS
    }

    static {
        SAINT_PATTERN = Pattern.compile("(?<=\\W)(S|s)t(\\.\\s|\\.|\\s)(?=[A-Z])");
        STREET_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)(S|s)t\\.?(?=\\W)");
        DRIVE_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)(Dr\\.?)(?=\\W)");
        DOCTOR_PATTERN = Pattern.compile("(?<=\\W)Dr\\.\\s?(?=[A-Z])");
    }

    public ShorteningReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        this.patterns = setPatterns();
    }

    private String replaceShortening(String shortcutString) {
        return verbalizer.context().shorteningsDict().get(shortcutString);
    }

    /**
     * Called from the constructor through setPatterns. An override therefore runs before the
     * subclass's own fields are set. setPatterns adds the SHORTENINGS entry to whatever map it
     * returns.
     */
    public Map<String, Pattern> getAmbiguousShorteningsPatterns() {
        return new HashMap<>();
    }

    private Map<String, Pattern> setPatterns() {
        Map<String, Pattern> patterns = getAmbiguousShorteningsPatterns();
        List<String> patternStrings = new ArrayList<>();

        Set<String> shorteningsKeysUnsorted = verbalizer.context().shorteningsDict().keySet();
        String[] shorteningsKeys = new String[shorteningsKeysUnsorted.size()];
        shorteningsKeys = shorteningsKeysUnsorted.toArray(shorteningsKeys);
        // Keys are sorted with Utils.LENGTH_COMPARATOR, so the order of alternatives decides which
        // of two overlapping keys wins. Each key is passed through StringToRegexString before
        // joining, so the regex is built from each key's escaped form.
        Arrays.sort(shorteningsKeys, Utils.LENGTH_COMPARATOR);
        List<String> sortedKeys = new ArrayList<>();
        for (String shorteningsKey : shorteningsKeys) {
            sortedKeys.add(shorteningsKey);
        }
        for (String shorteningsKey : shorteningsKeys) {
            patternStrings.add(StringToRegexString.run(shorteningsKey));
        }

        patterns.put(PatternTypes.SHORTENINGS.toString(),
                Pattern.compile(String.format(Locale.ROOT, "%s(%s)%s", verbalizer.standardPatternStart(),
                StringUtils.join("|", patternStrings), verbalizer.standardPatternEnd())));

        return patterns;
    }

    @Override
    public TokenizedText replace(TokenizedText textItem) {
        // The context-dependent rewrites run first, so the generic dictionary pass sees their
        // output rather than the raw shortening.
        textItem = replaceAmbiguousShortenings(textItem);

        textItem.text = StringReplacer.replace(textItem.text, patterns.get(PatternTypes.SHORTENINGS.toString()), new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                // The lookup uses the whole match as the key, so it depends on the key's exact
                // case and spelling.
                return replaceShortening(match.group(0));
            }
        });

        return textItem;
    }

    public  TokenizedText replaceAmbiguousShortenings(TokenizedText textItem) {
        return textItem;
    }
}
