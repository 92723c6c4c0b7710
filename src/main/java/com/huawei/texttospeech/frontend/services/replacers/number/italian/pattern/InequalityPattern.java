/*
 * Rewrites <, >, ≥ and ≤ between numbers or single letters as Italian phrases. The static map
 * supplies both the regex character class and the replacement text, so one new entry extends both.
 * Each phrase has its own surrounding spaces, which take the place of the optional spaces the
 * match consumes.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/**
 * Sostituisce i simboli di disuguaglianza tra numeri o lettere con la loro forma verbale, es: 7 < 8
 */
public class InequalityPattern extends AbstractItalianNumberPatternApplier {

    public static final String LESS = " è minore che ";
    public static final String LESS_OR_EQUALS = " è minore o uguale che ";
    public static final String MORE = " è maggiore che ";
    public static final String MORE_OR_EQUALS = " è maggiore o uguale che ";

    public static final Map<String, String> SYMBOLS_TO_REPLACE;

    static {
        // TreeMap keeps keys in string order, so the character class built from keySet reads
        // "<>≤≥".
        SYMBOLS_TO_REPLACE = new TreeMap<>();
        SYMBOLS_TO_REPLACE.put(">", MORE);
        SYMBOLS_TO_REPLACE.put("<", LESS);
        SYMBOLS_TO_REPLACE.put("\u2265", MORE_OR_EQUALS);
        SYMBOLS_TO_REPLACE.put("\u2264", LESS_OR_EQUALS);
    }

    public InequalityPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ENGLISH, "(?<=[A-z]{1}\\W|\\d)\\s?[%s]\\s?(?=[A-z]{1}\\W|\\d)",
                StringUtils.join("", SYMBOLS_TO_REPLACE.keySet())));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        String group = matcher.group();
        // The character class lets each match contain exactly one symbol, so only one of these
        // replacements changes the text. None of the four symbols is special in a Java regex,
        // which lets replaceAll use them directly.
        for (final String symbol : SYMBOLS_TO_REPLACE.keySet()) {
            final String replacement = FileUtils.getOrDefault(SYMBOLS_TO_REPLACE, symbol, "");
            if (!replacement.isEmpty()) {
                group = group.replaceAll(symbol, replacement);
            }
        }
        return group;
    }
}
