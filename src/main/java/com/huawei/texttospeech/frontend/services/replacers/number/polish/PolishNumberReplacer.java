/*
 * Speaks the numbers in Polish text by running a fixed list of pattern appliers over one tokenized
 * text, one after another. Each applier receives the same TokenizedText instance and replace
 * returns that instance, so any change has to be made by the appliers on it.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.AbstractPolishNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.CodeNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.DotNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.FloatingPointNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.FractionPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.OtherNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.PhoneNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.PunctuationMixupNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.RomanNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.SimpleNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern.SpaceNumberPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolishNumberReplacer extends CommonNumberReplacer<PolishVerbalizer> {
    public List<AbstractPolishNumberPatternApplier> polishNumberReplacePipeline = new ArrayList<>();

    public PolishNumberReplacer(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // The order here is the order of application, so each applier sees the text only after
        // every earlier one has run over it, and moving one changes which applier meets a given
        // number first. Arrays.asList gives a fixed-size list that replaces the empty ArrayList
        // from the field initializer, so add or remove on it throws UnsupportedOperationException.
        polishNumberReplacePipeline = Arrays.asList(
            new RomanNumberPattern(verbalizer),
            new PhoneNumberPattern(verbalizer),
            new DotNumberPattern(verbalizer),
            new SpaceNumberPattern(verbalizer),
            new FloatingPointNumberPattern(verbalizer),
            new CodeNumberPattern(verbalizer),
            new FractionPattern(verbalizer),
            new PunctuationMixupNumberPattern(verbalizer),
            new SimpleNumberPattern(verbalizer),
            new OtherNumberPattern(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // No applier is skipped or stopped early; all ten run on each call.
        for (AbstractPolishNumberPatternApplier applier : polishNumberReplacePipeline) {
            applier.apply(tokenizedText);
        }

        return tokenizedText;
    }
}
