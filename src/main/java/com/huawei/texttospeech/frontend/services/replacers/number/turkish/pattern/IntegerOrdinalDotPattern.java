/*
 * Verbalizes a number followed by a dot and whitespace, as in "3. sınıf", using
 * TurkishMetaNumber(false) and returning the words followed by one space.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public class IntegerOrdinalDotPattern extends AbstractTurkishNumberPatternApplier {

    public IntegerOrdinalDotPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternBegin = StringHelper.newBuilder("(?<![").append(verbalizer.allCharactersReg())
            .append("%\\d_.,:;/])")
            .toString();
        // The negative lookbehind also matches at the start of the text. (?=[^$]) requires one
        // more character after the whitespace that is not a literal '$'.
        init(standardPatternBegin + "((\\d+)\\.\\s)(?=[^$])");
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String numberPart = matcher.group(2);
        TurkishMetaNumber meta = new TurkishMetaNumber(false);
        // The dot and the whitespace were consumed by the match, so a single space is appended to
        // keep the next word apart.
        return ((TurkishVerbalizer) verbalizer).verbalizeInteger(numberPart, meta) + " ";
    }
}
