/*
 * Turns numbers in Russian text into words by running five pattern appliers over the same
 * TokenizedText. The appliers run in a fixed order, and each one changes the text in place, so
 * each sees what the ones before it rewrote. The same object that came in is returned.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.AbstractRussianNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.CodeRussianNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.FloatingPointRussianNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.OrdinalRussianNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.PunctuationMixupRussianNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern.SimpleRussianNumberPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RussianNumberReplacer extends CommonNumberReplacer<RussianVerbalizer> {
    /**
     * The empty list set here is replaced in the constructor by a fixed-size list from
     * Arrays.asList, so adding or removing appliers later throws.
     */
    public List<AbstractRussianNumberPatternApplier> russianNumberReplacePipeline = new ArrayList<>();

    public RussianNumberReplacer(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // This list order is the order in which the appliers run over the text.
        russianNumberReplacePipeline =
                Arrays.asList(new OrdinalRussianNumberPattern(verbalizer),
                        new FloatingPointRussianNumberPattern(verbalizer),
                        new PunctuationMixupRussianNumberPattern(verbalizer),
                        new CodeRussianNumberPattern(verbalizer),
                        new SimpleRussianNumberPattern(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // No applier's return value is used; changes come only from apply changing tokenizedText.
        for (AbstractRussianNumberPatternApplier applier : russianNumberReplacePipeline) {
            applier.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
