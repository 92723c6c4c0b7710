package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

/**
 * Verbalizes a number whose whole and fractional parts are split by either the floating-point
 * symbol or the digit separator. The regex captures the whole part, the separator and the
 * fraction, and replace picks verbalizeFloat or verbalizeFloatSecondary depending on which
 * separator matched.
 */
public class DecimalDelimiterPattern extends AbstractTurkishNumberPatternApplier {

    public DecimalDelimiterPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternEnd = verbalizer.standardPatternEnd();
        String standardPatternBegin = StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
            .append("\\d_.,:;])")
            .toString();
        String decimal = StringHelper
            .newBuilder("(")
            .append(verbalizer.floatingPointSymbolReg())
            .append("|")
            .append(verbalizer.digitSeparatorReg())
            .append(")")
            .toString();
        // The whole part is \d* and may be empty or start with a minus, so a bare fraction after
        // the separator also matches, with wholePart as "" or "-".
        init(standardPatternBegin + "(-?\\d*)" + decimal + "(\\d+)" + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String wholePart = matcher.group(1);
        String fractionalPart = matcher.group(3);
        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        // The matched text is compared with the string floatingPointSymbolReg() returns, so
        // verbalizeFloat is chosen only on an exact match; every other separator falls through to
        // verbalizeFloatSecondary.
        if (matcher.group(2).equals(verbalizer.floatingPointSymbolReg())) {
            return verbalizer.verbalizeFloat(wholePart, fractionalPart, meta);
        }
        return verbalizer.verbalizeFloatSecondary(wholePart, fractionalPart, meta);
    }
}
