/*
 * Base for the Russian number appliers: it binds the shared pattern-applier machinery to a
 * RussianVerbalizer and holds one default grammatical setting for matches.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractRussianNumberPatternApplier extends AbstractPatternApplier<RussianVerbalizer> {

    /**
     * Masculine, nominative, with the first flag true. The code and floating-point subclasses pass
     * this instance, while the ordinal subclass builds its own with the flag false.
     */
    public final RussianMetaNumber defaultMetaNumber = new RussianMetaNumber(true, GenderEuropean.MASCULINE,
          CaseRussian.NOMINATIVE);

    public AbstractRussianNumberPatternApplier(RussianVerbalizer verbalizer) {
        super(verbalizer);
    }

    private RussianMetaNumber metaOf(Matcher matcher) {
        return defaultMetaNumber;
    }
}
