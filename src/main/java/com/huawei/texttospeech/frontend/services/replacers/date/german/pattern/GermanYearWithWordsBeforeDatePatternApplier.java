package com.huawei.texttospeech.frontend.services.replacers.date.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

/**
 * Pronunciation patterns and replacements for German pattern where year preceded with words "Anno", "Jahr", "Jahre", "Jahren", "verstorben", "geboren", "verst.", "geb.", "in de[mn]", "im" or "ab".
 */
public class GermanYearWithWordsBeforeDatePatternApplier
        extends  AbstractGermanDateNoDayNoMonthAndYearPatternAppiler {
    /**
     * Group 1 is the leading keyword and group 2 is the four-digit year.
     */
    public static final int  LOCAL_YEAR_GROUP = 2;
    /**
     * Create an instance of {@link GermanYearWithWordsBeforeDatePatternApplier}.
     *
     * @param verbalizer {@link GermanVerbalizer} instance.
     * @param dateVerbalizer {@link DateVerbalizer} instance.
     * @param dateMetaCreator {@link DateMetaCreator} instance.
     * @param dateEntityCreator {@link DateEntityCreator} instance.
     * @param contextMetaCreator {@link ContextMetaCreator} instance.
     */
    public GermanYearWithWordsBeforeDatePatternApplier(
            GermanVerbalizer verbalizer,
            DateVerbalizer dateVerbalizer,
            DateMetaCreator dateMetaCreator,
            DateEntityCreator dateEntityCreator,
            ContextMetaCreator contextMetaCreator) {
        // "Jahre?n?" covers Jahr, Jahre and Jahren. The lookahead "(?=\D)" needs a following
        // non-digit. This rejects five-digit runs such as "im 20145" and also a year at the very
        // end of the text. The same year group is passed for both trailing arguments.
        super(
                "(Anno|Jahre?n?|verstorben|geboren|verst\\.|geb\\.|in de[mn]|im|ab)\\s*(\\d{4})(?=\\D)",
                dateVerbalizer,
                dateMetaCreator,
                dateEntityCreator,
                contextMetaCreator,
                LOCAL_YEAR_GROUP,
                LOCAL_YEAR_GROUP);
    }
}
