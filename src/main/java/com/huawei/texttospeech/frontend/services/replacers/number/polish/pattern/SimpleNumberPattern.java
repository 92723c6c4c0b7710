package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

public class SimpleNumberPattern extends AbstractPolishNumberPatternApplier {
    /**
     * SimpleNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public SimpleNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // Optional ordinal suffix, with or without a dash, is consumed with the number so it is
        // not read separately.
        String pattern = StringHelper.newBuilder("\\b(\\d+)(?:-?(")
                .append(verbalizer.ordinalSuffixReg()).append("))?\\b")
                .toString();
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // The surrounding words, without commas and dots, let the morphology analyzer choose case
        // and form for the number. The right side keeps its leading space, which tells a suffix
        // written onto the number from a separate word.
        String prevToken = fullText.substring(0, match.start(1)).trim().replaceAll("[,.]", "");

        String nextToken = fullText.substring(match.end(1)).replaceAll("[,.]", "");

        PolishMetaNumber metaNumberWithOrdinalSuffix = verbalizer.morphologyAnalyzer()
                .predictMetaForNumber(prevToken, nextToken);

        return verbalizer.verbalizeInteger(match.group(1), metaNumberWithOrdinalSuffix);
    }
}
