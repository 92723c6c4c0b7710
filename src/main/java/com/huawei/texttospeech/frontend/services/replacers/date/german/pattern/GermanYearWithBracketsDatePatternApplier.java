package com.huawei.texttospeech.frontend.services.replacers.date.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

/**
 * Pronunciation patterns and replacements for German pattern that contain year in format "(year)".
 */
public class GermanYearWithBracketsDatePatternApplier
        extends  AbstractGermanDateNoDayNoMonthAndYearPatternAppiler {
    /**
     * Create an instance of {@link GermanYearWithBracketsDatePatternApplier}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     * @param contextMetaCreator {@link ContextMetaCreator} instance.
     */
    public GermanYearWithBracketsDatePatternApplier(
            GermanVerbalizer verbalizer,
            DateVerbalizer dateVerbalizer,
            DateMetaCreator dateMetaCreator,
            DateEntityCreator dateEntityCreator,
            ContextMetaCreator contextMetaCreator) {
        // Both lookarounds need a real character that is neither a digit nor a hyphen. So "(2014)"
        // at the very start or end of the text does not match, nor does "-(2014)". Group 1 is the
        // year.
        super(
                "(?<=[^0-9-])\\((\\d{4})\\)(?=[^0-9-])",
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator);
    }
}
