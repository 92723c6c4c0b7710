/*
 * Plugs French into the shared date verbalizer. The base class CommonAbstractDateVerbalizer
 * receives the context and the FrenchVerbalizer, and this class adds only the month-name lookup,
 * taken from FrenchVerbalizer.MONTH_NAMES.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.date.french;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.CommonDateMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.CommonAbstractDateVerbalizer;

/**
 * French dates: day, month name, year, e.g. "31 janvier 1988" as "trente et un janvier mille neuf cent
 * quatre-vingt-huit"; the day and year forms come from the metas of the date config.
 */
public class FrenchDateVerbalizer
        extends CommonAbstractDateVerbalizer<DateEntity, FrenchMetaNumber, CommonDateMeta<FrenchMetaNumber>> {

    public FrenchDateVerbalizer(FrontendContext context, FrenchVerbalizer verbalizer) {
        super(context, verbalizer);
    }

    /**
     * Month name for 1..12.
     */
    @Override
    public String monthName(int month) {
        // Shifts the 1-based month to the array's 0-based index, e.g. 1 reads MONTH_NAMES[0]. A
        // month of 0 throws ArrayIndexOutOfBoundsException.
        return FrenchVerbalizer.MONTH_NAMES[month - 1];
    }
}
