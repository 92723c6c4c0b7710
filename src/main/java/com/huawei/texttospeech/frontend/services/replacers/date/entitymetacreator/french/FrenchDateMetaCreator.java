/*
 * Builds the French date meta from fixed number metas; the only input that changes the result is
 * whether the entity's day equals 1.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.french;

import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.CommonDateMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

public class FrenchDateMetaCreator implements DateMetaCreator<DateEntity, FrenchMetaNumber, CommonDateMeta<FrenchMetaNumber>> {

    @Override
    public CommonDateMeta<FrenchMetaNumber> createDateMeta(DateEntity dateEntity, FrenchMetaNumber grammarMeta) {
        // Shared by the day slot and the second slot; every flag is fixed, so each call builds an
        // equal meta.
        FrenchMetaNumber simpleNumber = new FrenchMetaNumber(
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            true,
            true,
            false,
            true);

        // A null day, as in month-year or year-only entities, keeps the plain meta; e.g. day 1
        // selects the variant whose last flag is false, while day 2 keeps simpleNumber.
        Integer day = dateEntity.getDay();

        // the first day of the month gets its own day form
        FrenchMetaNumber dayNumber = day != null && day == 1
                       ? new FrenchMetaNumber(
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            true,
            true,
            false,
            false)
                       : simpleNumber;

        // Same first six flags as the plain meta, plus an empty string and a trailing true; it
        // fills the third slot.
        FrenchMetaNumber ordinalNumber = new FrenchMetaNumber(
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            true,
            true,
            false,
            true,
            "",
            true);

        // Slot order is day meta, plain meta, then the eight-argument meta.
        CommonDateMeta<FrenchMetaNumber> dateMeta = new CommonDateMeta<>(dayNumber, simpleNumber, ordinalNumber);

        return dateMeta;
    }

}
