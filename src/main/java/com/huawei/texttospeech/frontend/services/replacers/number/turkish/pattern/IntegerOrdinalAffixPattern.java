/*
 * Verbalizes a number followed by an apostrophe and a suffix accepted by ordinalSuffixReg. It uses
 * TurkishMetaNumber(false), while the cardinal patterns in this package pass true.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public class IntegerOrdinalAffixPattern extends AbstractTurkishNumberPatternApplier {

    public IntegerOrdinalAffixPattern(TurkishVerbalizer verbalizer) {
        super(verbalizer);
        String standardPatternEnd = verbalizer.standardPatternEnd();
        String standardPatternBegin = StringHelper.newBuilder("(?<=[^").append(verbalizer.allCharactersReg())
            .append("\\d_.,:;/])")
            .toString();
        String apostrophe = StringHelper.newBuilder("([’']").append(verbalizer.ordinalSuffixReg()).append(")")
            .toString();
        // Group 2 consumes the apostrophe and suffix, and replace does not pass them on, so they
        // vanish from the output.
        init(standardPatternBegin + "(\\d+)" + apostrophe + standardPatternEnd);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        String numberPart = matcher.group(1);
        TurkishMetaNumber meta = new TurkishMetaNumber(false);
        return ((TurkishVerbalizer) verbalizer).verbalizeInteger(numberPart, meta);
    }
}
