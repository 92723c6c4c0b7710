/*
 * Turns a number with a fractional part and a magnitude letter, such as "2,5b", into one spoken
 * integer. The constructor builds a single regex from the verbalizer's character class and
 * separator expressions. replace scales the whole part and the fraction by the letter's multiplier
 * from AFFIX, combines them, and hands the resulting digit string to verbalizeInteger with an
 * empty suffix.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.regex.Matcher;

public class AffixPattern extends AbstractTurkishNumberPatternApplier {

    public static final long THOUSAND = 1000, HUNDRED = 100, TEN = 10, MILLION = 1000000;

    // abbreviated magnitude suffix -> multiplier
    public static final HashMap<String, Long> AFFIX = new HashMap<String, Long>() {

        public static final long serialVersionUID = 3871107393158050826L;

        {
            put("b", THOUSAND);
            put("y", HUNDRED);
            put("m", MILLION);
        }
    };

    public AffixPattern(TurkishVerbalizer verbalizer) {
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

        // Group 1 is the whole part with an optional minus, group 2 the separator, group 3 the
        // fraction digits and group 4 the letter. The lookbehind needs a preceding character that
        // is neither a letter, a digit nor one of _.,:;/ so a match cannot start at the very
        // beginning of the text.
        init(standardPatternBegin + "(-?\\d+)" + decimal + "(\\d+)" + "(([bmy]))" + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String fractionalPart = matcher.group(3);
        String wholePart = matcher.group(1).replaceAll(verbalizer.digitSeparatorReg(), "");
        // The regex only admits b, m or y, and all three are keys of AFFIX, so the default of 1 is
        // a fallback only.
        long multiplier = FileUtils.getOrDefault(AFFIX, matcher.group(4), 1L);

        // Long.parseLong throws for a whole part beyond the long range; "-3,2m" gives -3 * 1000000
        // = -3000000 here.
        long beforeDot = Long.parseLong(wholePart) * multiplier;

        // Every fractional digit carries its own weight: "2,5b" gives 2500 and "2,55b" gives 2550; the
        // fraction takes the sign of the whole part.
        long afterDot = new BigDecimal("0." + fractionalPart).multiply(BigDecimal.valueOf(multiplier)).longValue();
        // Continuing "-3,2m": afterDot is 200000 and the minus branch yields -3200000.
        String numberPart = Long.toString(wholePart.startsWith("-") ? beforeDot - afterDot : beforeDot + afterDot);

        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        return verbalizer.verbalizeInteger(numberPart, meta, "");
    }
}
