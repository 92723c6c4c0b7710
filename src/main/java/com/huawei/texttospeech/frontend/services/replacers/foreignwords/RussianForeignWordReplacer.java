/*
 * Spells out Latin-script words inside Russian text by running an ordered list of pattern appliers
 * over a TokenizedText. The constructor builds that list with a single applier wired to the given
 * transliterator. replace walks the list in order and returns the same object it was given, so the
 * caller's instance is the one that carries any change.
 */
package com.huawei.texttospeech.frontend.services.replacers.foreignwords;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.patterns.RussianForeignWordPatternApplier;
import com.huawei.texttospeech.frontend.services.transliterators.RussianTransliterator;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.val;

public class RussianForeignWordReplacer extends CommonForeignWordReplacer<RussianVerbalizer> {
    public final RussianTransliterator russianTransliterator;

    public final List<AbstractPatternApplier> russianForeignerWordPipeline;

    public RussianForeignWordReplacer(final RussianVerbalizer verbalizer, final RussianTransliterator russianTransliterator) {
        super(verbalizer);
        // Fails fast with a NullPointerException when no transliterator is given, before the
        // pipeline is built around it.
        Objects.requireNonNull(russianTransliterator);
        this.russianTransliterator = russianTransliterator;
        this.russianForeignerWordPipeline = new ArrayList<>();
        this.russianForeignerWordPipeline.add(new RussianForeignWordPatternApplier(verbalizer, russianTransliterator));
    }

    @Override
    public TokenizedText replace(TokenizedText inputText) {
        for (val pipeline : russianForeignerWordPipeline) {
            // Whatever apply returns is dropped, so any rewriting has to land on inputText itself;
            // entries run in list order.
            pipeline.apply(inputText);
        }

        return inputText;
    }
}
