package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

/**
 * Verbalizes numbers whose thousands groups are separated by whitespace, optionally followed by a
 * fraction after the floating-point symbol or the digit separator. The spaces are removed from the
 * integer part before it is verbalized.
 */
public class SpacePattern extends AbstractTurkishNumberPatternApplier {

    public SpacePattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternEnd = verbalizer.standardPatternEnd();
        String standardPatternBegin = StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
            .append("\\d_.,:;/])")
            .toString();
        String decimal = StringHelper
            .newBuilder("(")
            .append(verbalizer.floatingPointSymbolReg())
            .append("|")
            .append(verbalizer.digitSeparatorReg())
            .append(")")
            .toString();

        // Group 1 is the grouped integer, group 2 its last group, group 3 the optional separator
        // and fraction, group 4 the separator and group 5 the fraction digits. The first group has
        // one to three digits and does not start with 0.
        init(standardPatternBegin + "([1-9][0-9]{0,2}(\\s\\d{3})+)(" + decimal + "(\\d+))?" + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String fractionalPart = matcher.group(5);
        // Only ' ' characters are removed, although the regex allows any whitespace between
        // groups.
        String numberPart = matcher.group(1).replaceAll(" ", "");

        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        if (fractionalPart == null) {
            return ((TurkishVerbalizer) verbalizer).verbalizeInteger(numberPart, meta);
        }

        // As in DecimalDelimiterPattern, verbalizeFloat is chosen only when the separator equals
        // the text of floatingPointSymbolReg(); any other separator goes to
        // verbalizeFloatSecondary.
        if (matcher.group(4).equals(verbalizer.floatingPointSymbolReg())) {
            return verbalizer.verbalizeFloat(numberPart, fractionalPart, meta);
        }
        return verbalizer.verbalizeFloatSecondary(numberPart, fractionalPart, meta);
    }
}
