package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class SpaceNumberPattern extends AbstractPolishNumberPatternApplier {
    /**
     * SpaceNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public SpaceNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // Numbers grouped by spaces, such as "1 234 567", after a letter and a space or at the
        // start.
        String pattern  = String.format(
                Locale.ROOT,
                "(?<=([%s]\\s)|^)(\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d+))?(\\s([%s]+))?%s",
                verbalizer.allCharactersReg(),
                verbalizer.allCharactersReg(),
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // Group 2 is the number; spaces are removed, so "1 234 567" is read as 1234567. Group 6 is
        // the optional fraction and group 7 the word after the number, which the match has consumed.
        String number = match.group(2).replaceAll("\\s", "");
        String words = match.group(6) == null
                ? verbalizer.verbalizeInteger(number, new PolishMetaNumber())
                : verbalizer.verbalizeFloat(number, match.group(6), new PolishMetaNumber());
        return match.group(7) == null ? words : words + match.group(7);
    }
}
