/*
 * Verbalizes a digit run that may be glued to letters, such as "A4" or "80enne", within word
 * boundaries. The digits become words through verbalizeInteger. An affix of at most two characters
 * is spelled with spellUppercaseWordCharacterwise, and a longer one is kept as written. The parts
 * are then joined with spaces. A suffix equal to "enne" in any case is instead fused into the
 * number word: its last character is dropped and the suffix appended.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class OtherNumberPattern extends AbstractItalianNumberPatternApplier {

    public static final int LETTERS_BEFORE_GROUP = 1;
    public static final int NUMBERS_GROUP = 2;
    public static final int LETTERS_AFTER_GROUP = 3;
    public static final int MAX_AFFIX_LENGTH = 2;
    public static final String YEARS_POSTFIX = "enne";

    public OtherNumberPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Both letter groups may be empty, so a bare number such as "42" also matches.
        init(String.format(Locale.ROOT,
                "(?<=\\b)([%s]*)(\\d+)([%s]*)(?=\\b)",
                verbalizer.allCharactersReg(),
                verbalizer.allCharactersReg()));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        Objects.requireNonNull(matcher);
        final String lced = Utils.matcherGetOrDefault(matcher, LETTERS_BEFORE_GROUP, Utils.ORIGIN_STR, "");
        final String aced = Utils.matcherGetOrDefault(matcher, LETTERS_AFTER_GROUP, Utils.ORIGIN_STR, "");

        String number = Utils.matcherGetOrDefault(matcher, NUMBERS_GROUP, new StringFunction<String>() {
            @Override
            public String exec(final String s) {
                return ((ItalianVerbalizer) OtherNumberPattern.this.verbalizer)
                        .verbalizeInteger(s, new ItalianMetaNumber());
            }
        }, "");
        // When verbalizeInteger returns nothing, the whole match is returned unchanged.
        if (!number.isEmpty()) {
            final String postfix;
            if (aced.equalsIgnoreCase(YEARS_POSTFIX)) {
                // The non-empty check above guarantees that substring has at least one character
                // to drop.
                number = StringUtils.join("", number.substring(0, number.length() - 1), aced);
                postfix = "";
            } else {
                postfix = aced;
            }

            // gli affissi brevi vengono letti lettera per lettera
            final String before = lced.length() <= MAX_AFFIX_LENGTH
                    ? verbalizer.spellUppercaseWordCharacterwise(lced)
                    : lced;

            final String after = postfix.length() <= MAX_AFFIX_LENGTH
                    ? verbalizer.spellUppercaseWordCharacterwise(postfix)
                    : postfix;

            return StringUtils.join(" ", before, number, after).trim();
        }

        // se non c'è il numero non provo a verbalizzare le lettere
        return matcher.group();
    }
}
