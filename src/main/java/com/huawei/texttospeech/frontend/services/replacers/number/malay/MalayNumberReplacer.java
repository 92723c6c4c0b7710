/*
 * Rewrites the digits in tokenized text as Malay words by running a fixed, ordered list of pattern
 * appliers over one TokenizedText object. Every applier is built with the verbalizer passed to the
 * constructor. Its apply is called on the same object, which replace then returns, so each applier
 * sees only what the earlier ones left as digits. Specific shapes such as phone numbers, grouped
 * thousands, spaced groups and decimals run before IntegerCardinalPattern and the catch-all
 * OthersPattern, which would otherwise take their digits one run at a time.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.AbstractMalayNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.CodePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.DecimalDelimiterPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.DigitSeparatorPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.IntegerCardinalPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.IntegerOrdinalPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.OthersPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.PhonePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.PunctuationMixupPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.RomanPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern.SpacePattern;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MalayNumberReplacer extends CommonNumberReplacer<MalayVerbalizer> {
    /**
     * The constructor swaps the initial empty list for a fixed-size Arrays.asList list, so add or
     * remove on it throws UnsupportedOperationException; the list order is the run order.
     */
    public List<AbstractMalayNumberPatternApplier> malayNumberReplacePipeline = new ArrayList<>();

    public MalayNumberReplacer(MalayVerbalizer verbalizer) {
        super(verbalizer);
        malayNumberReplacePipeline = Arrays.asList(
                new RomanPattern(verbalizer),
                new PhonePattern(verbalizer),
                new DigitSeparatorPattern(verbalizer),
                new SpacePattern(verbalizer),
                new DecimalDelimiterPattern(verbalizer),
                new IntegerOrdinalPattern(verbalizer),
                new CodePattern(verbalizer),
                new PunctuationMixupPattern(verbalizer),
                new IntegerCardinalPattern(verbalizer),
                new OthersPattern(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Order matters here: moving OthersPattern earlier would turn "1.5" into two separate
        // integers before the decimal pattern could see it.
        for (AbstractMalayNumberPatternApplier iNumberTokenPattern : malayNumberReplacePipeline) {
            iNumberTokenPattern.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
