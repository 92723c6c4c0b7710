/*
 * Verbalizes a plain run of digits, optionally followed by an apostrophe and lowercase letters
 * such as "5'te". The suffix is passed to verbalizeInteger without its apostrophe.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public class IntegerCardinalPattern extends AbstractTurkishNumberPatternApplier {

    public IntegerCardinalPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternEnd = verbalizer.standardPatternEnd();
        String standardPatternBegin = StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
            .append("\\d_.,:;/])")
            .toString();
        String suffixes = StringHelper.newBuilder("([’'][").append(verbalizer.allLowerCaseCharactersReg())
            .append("]+)?")
            .toString();
        // The lookbehind requires a preceding character that is not a letter, a digit or one of
        // _.,:;/ so digits that belong to decimals, times or fractions are not taken here.
        init(standardPatternBegin + "(\\d+)" + suffixes + standardPatternEnd);
    }

    @Override
    public String replace(final Matcher matcher, final String input) {
        String digits = matcher.group(1);
        // Group 2 includes the apostrophe, so substring(1) leaves only the letters; the suffix is
        // empty when the group did not match.
        String suffix = matcher.group(2) == null ? "" : matcher.group(2).substring(1);
        TurkishMetaNumber metaNumber = new TurkishMetaNumber(true);
        return verbalizer.verbalizeInteger(digits, metaNumber, suffix);
    }
}
