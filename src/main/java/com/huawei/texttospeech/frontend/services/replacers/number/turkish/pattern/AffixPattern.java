package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Expands abbreviated magnitudes such as "2,5b" into a whole integer and reads it as a cardinal.
 */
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

        init(standardPatternBegin + "(-?\\d+)" + decimal + "(\\d+)" + "(([bmy]))" + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String fractionalPart = matcher.group(3);
        String wholePart = matcher.group(1).replaceAll(verbalizer.digitSeparatorReg(), "");
        // Group 4 is always one of b, m or y, so the default of 1 is never used by a match of this
        // pattern.
        long multiplier = FileUtils.getOrDefault(AFFIX, matcher.group(4), 1L);

        // Long.parseLong accepts the leading minus captured by group 1; very long digit runs throw
        // NumberFormatException.
        long beforeDot = Long.parseLong(wholePart) * multiplier;

        // Only the first fractional digit carries weight: "2,5b" gives 2*1000 + 5*1000/10 = 2500,
        // but "2,55b" gives 2000 + 55*1000/10 = 7500.
        String numberPart = Long.toString(beforeDot + Long.parseLong(fractionalPart) * multiplier / TEN);

        TurkishMetaNumber meta = new TurkishMetaNumber(true);
        return verbalizer.verbalizeInteger(numberPart, meta, "");
    }
}
