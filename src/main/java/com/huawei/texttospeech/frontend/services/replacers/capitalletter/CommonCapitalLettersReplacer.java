/*
 * Turns capital-letter forms into speakable text by running a list of pattern appliers in order
 * over the same TokenizedText. The constructor first copies the verbalizer context's list of
 * non-capital acronyms and sorts it with Utils.lengthComparator. It then builds the pipeline,
 * which receives that sorted list by reference. Language subclasses override
 * initializeReplacePipeline to choose their own appliers and order.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonCapitalLettersReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    public List<AbstractPatternApplier> replacePipeline;
    public final List<String> acronymNotCapitalSorted = new ArrayList<String>();

    public CommonCapitalLettersReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        final String[] acronymNotCapitalSortedArray = this.verbalizer.context().acronymNotCapitalList().toArray(new String[0]);
        Arrays.sort(acronymNotCapitalSortedArray, Utils.lengthComparator());
        this.acronymNotCapitalSorted.addAll(Arrays.asList(acronymNotCapitalSortedArray));
        this.replacePipeline = initializeReplacePipeline();
    }

    /**
     * This runs from this class's constructor, so an override runs before any subclass instance
     * fields are assigned. It may rely only on verbalizer, acronymNotCapitalSorted and static
     * constants.
     */
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        return Arrays.asList(
            new CapitalLetterWithDotPattern(verbalizer),
            new CapitalLetterPattern(verbalizer),
            new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)
        );
    }

    @Override
    public TokenizedText replace(TokenizedText input) {
        // Each applier rewrites input.text in place, so later appliers match against the output of
        // earlier ones.
        for (AbstractPatternApplier applier : replacePipeline) {
            applier.apply(input);
        }

        return input;
    }
}
