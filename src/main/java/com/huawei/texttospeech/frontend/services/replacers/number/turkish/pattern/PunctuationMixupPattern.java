package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * Splits digit runs joined by one or two punctuation marks, such as "12-34", into numbers
 * separated by spaces. Each mark is a split point, so "5.,6" gives "5", "" and "6", joined as "5
 * 6".
 */
public class PunctuationMixupPattern extends AbstractTurkishNumberPatternApplier {

    public static final String PUNCTUATION_REG = "[,.:;\\-()'’\"]";

    public PunctuationMixupPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        init("(?<=\\D|^)((\\d+" + PUNCTUATION_REG + "{1,2})+\\d+)(?=\\D|$)");
    }

    @Override
    public String replace(Matcher matcher, String input) {
        return StringUtils.join(" ", Arrays.asList((matcher.group(0)).split(PUNCTUATION_REG)));
    }
}
