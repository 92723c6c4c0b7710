/*
 * Verbalizes numbers written with thousands separators, optionally with a fractional part and an
 * apostrophe suffix. Separators are stripped to leave plain digits, and the suffix without its
 * apostrophe is passed to the verbalizer together with the number.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class DigitSeparatorPattern extends AbstractTurkishNumberPatternApplier {

    public DigitSeparatorPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternEnd = verbalizer.standardPatternEnd();
        String standardPatternBegin = StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
            .append("\\d_.,:;/])")
            .toString();
        String suffixes = StringHelper.newBuilder("([’'][").append(verbalizer.allLowerCaseCharactersReg())
            .append("]+)?")
            .toString();

        // Group 1 needs one to three leading digits that do not start with 0, then at least one
        // separator followed by exactly three digits, so "1234" or "0.123" never match here. Group
        // 2 is the last such group, group 3 the optional fraction and group 4 the optional
        // apostrophe suffix.
        init(
                standardPatternBegin
                        + "([1-9][0-9]{0,2}("
                        + verbalizer.digitSeparatorReg()
                        + "\\d{3})+)(?:"
                        + verbalizer.floatingPointSymbolReg()
                        + "(\\d+))?"
                        + suffixes
                        + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String fractionalPart = matcher.group(3);
        String wholePart = Objects.requireNonNull(matcher.group(1)).replaceAll(verbalizer.digitSeparatorReg(), "");
        String suffix = "";
        if (matcher.group(4) != null) {
            // Drops the single apostrophe character, either ’ or ', that the regex put at the
            // start of group 4.
            suffix = Objects.requireNonNull(matcher.group(4)).substring(1);
        }
        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        // Without a fraction the suffix goes to verbalizeInteger, otherwise to verbalizeFloat.
        if (fractionalPart == null) {
            return verbalizer.verbalizeInteger(wholePart, meta, suffix);
        }
        return verbalizer.verbalizeFloat(wholePart, fractionalPart, meta, suffix);
    }
}
