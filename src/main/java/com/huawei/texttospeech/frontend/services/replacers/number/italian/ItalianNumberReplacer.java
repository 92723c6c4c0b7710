/*
 * Turns numbers in Italian text into words by running a fixed chain of pattern appliers over one
 * shared TokenizedText. The constructor builds the chain once, binding each applier to the same
 * ItalianVerbalizer and, for the common appliers, to the shared default meta. On each replace
 * call, space-separated digit groups are joined first. Then every applier in turn works on the
 * same input, each one seeing the text as the earlier ones left it. Because of that, the list
 * order is a priority order: narrower forms such as ranges, phone numbers and dotted thousands
 * come before the general simple-number and fallback appliers.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns.CommonIntervalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns.CommonNumberMultiplicativeApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns.CommonResolutionNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.CodeNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.DotNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.DotNumberRangePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.FloatingPointNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.FloatingPointNumberRangePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.FractionPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.FractionPerPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.HyfensPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.InequalityPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.LetterNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.NumberLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.OtherNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.PhoneCallItalianNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.PhoneNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.ProportionPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.PunctuationMixupNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.RomanNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.ScientificNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.ScoreNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.SimpleEquationPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.SimpleNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.SimpleNumberRangePattern;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern.SpaceNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.CommonDigitSeparatorApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItalianNumberReplacer extends CommonNumberReplacer<ItalianVerbalizer> {
    /**
     * One ItalianMetaNumber handed to the common appliers and to the digit separator applier;
     * being static, it is the same instance for every replacer.
     */
    public static final ItalianMetaNumber DEFAULT_ITALIAN_META = new ItalianMetaNumber();

    /**
     * The constructor replaces this with an Arrays.asList list, which is fixed-size: add or remove
     * on it throws UnsupportedOperationException while set still works, so changing the chain
     * means building a new list. The field is public and not final, so outside code can swap the
     * whole chain.
     */
    public List<AbstractPatternApplier> italianNumberReplacePipeline = new ArrayList<>();

    /**
     * DotNumberRangePattern comes before DotNumberPattern and FloatingPointNumberRangePattern
     * before FloatingPointNumberPattern, so a range such as "1.000-2.000" is read as one range
     * before the single-number appliers see either side.
     */
    public ItalianNumberReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);

        // Appliers run in this order
        italianNumberReplacePipeline = Arrays.asList(
                new RomanNumberPattern(verbalizer),
                new ProportionPattern(verbalizer),
                new CommonIntervalPatternApplier<>(verbalizer, DEFAULT_ITALIAN_META),
                new ScientificNumberPattern(verbalizer),
                new CommonResolutionNumberPatternApplier<>(verbalizer, DEFAULT_ITALIAN_META),
                new PhoneCallItalianNumberPattern(verbalizer),
                new PhoneNumberPattern(verbalizer),
                new FractionPerPattern(verbalizer),
                new DotNumberRangePattern(verbalizer),
                new DotNumberPattern(verbalizer),
                new FractionPattern(verbalizer),
                new SpaceNumberPattern(verbalizer),
                new FloatingPointNumberRangePattern(verbalizer),
                new CommonNumberMultiplicativeApplier(verbalizer),
                new FloatingPointNumberPattern(verbalizer),
                new SimpleNumberRangePattern(verbalizer),
                new HyfensPattern(verbalizer),
                new CodeNumberPattern(verbalizer),
                new ScoreNumberPattern(verbalizer),
                new PunctuationMixupNumberPattern(verbalizer),
                new InequalityPattern(verbalizer),
                new SimpleEquationPattern(verbalizer),
                new SimpleNumberPattern(verbalizer),
                new LetterNumberPattern(verbalizer),
                new NumberLetterPattern(verbalizer),
                new OtherNumberPattern(verbalizer)
        );
    }

    /**
     * The digit separator applier is built anew on each call with a single space as separator and
     * runs before the chain, so "100 000" reaches every later applier as the one number "100000".
     * The method hands back the very same TokenizedText it was given.
     */
    @Override
    public TokenizedText replace(TokenizedText input) {
        // replace 100 000 -> 100000
        new CommonDigitSeparatorApplier<>(" ", DEFAULT_ITALIAN_META).apply(input);

        // Process different types of numbers
        for (AbstractPatternApplier applier : italianNumberReplacePipeline) {
            // No copy is made between steps, so whatever an applier writes into input is what the
            // next applier matches against.
            applier.apply(input);
        }

        return input;
    }
}
