/*
 * Matches a date regex and reads day, month and year from configured capture groups. From them it
 * builds a date entity, plus a date meta from the grammatical meta of the surrounding context. It
 * then replaces the entity group inside the full match with the verbalized date. Building the
 * entity, the date meta and the context meta is delegated to injected creators, so this one class
 * serves any date layout and language that supplies them.
 */
package com.huawei.texttospeech.frontend.services.replacers.date;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateEntityCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class CommonDateEntityPatternApplierWithDateMeta<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber,
        TDateMeta extends DateMeta<TGramMeta>> extends AbstractPatternApplierWithMeta<TGramMeta> {

    public DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer;
    public DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator;
    public DateEntityCreator<TDateEntity> dateEntityCreator;
    public ContextMetaCreator<TGramMeta> contextMetaCreator;
    /**
     * The three component group indices must be non-null because replace unboxes them; a value of
     * zero or less marks that component as absent.
     */
    public Integer dayGroup;
    public Integer monthGroup;
    public Integer yearGroup;
    public Integer wholeEntityGroup;

    public CommonDateEntityPatternApplierWithDateMeta(String regex, Integer entityMatherGroup,
                                                      Integer dayGroup, Integer monthGroup, Integer yearGroup,
                                                      DateVerbalizer<TDateEntity, TGramMeta, TDateMeta> verbalizer,
                                                      DateMetaCreator<TDateEntity, TGramMeta, TDateMeta> metaCreator,
                                                      DateEntityCreator<TDateEntity> dateEntityCreator,
                                                      ContextMetaCreator<TGramMeta> contextMetaCreator) {
        super(regex, entityMatherGroup);
        init(regex, entityMatherGroup);

        // Only the verbalizer is checked here. The three creators are called in replace and
        // getContextMeta without checks, so each must be non-null before the first match.
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.metaCreator = metaCreator;
        this.dateEntityCreator = dateEntityCreator;
        this.contextMetaCreator = contextMetaCreator;
        this.dayGroup = dayGroup;
        this.monthGroup = monthGroup;
        this.yearGroup = yearGroup;
        this.wholeEntityGroup = entityMatherGroup;
    }

    public TDateEntity createDateEntity(String day, String month, String year) {
        return dateEntityCreator.createDateEntity(day, month, year);
    }

    public TDateMeta createDateMeta(TDateEntity dateEntity, TGramMeta gramMeta) {
        return metaCreator.createDateMeta(dateEntity, gramMeta);
    }

    @Override
    public TGramMeta getContextMeta(TokenizedText textTokens, Matcher textMatcher) {
        // The entity group index is passed so the creator can locate the date within the text when
        // reading its context.
        return contextMetaCreator.getContextMeta(textTokens, textMatcher, entityGroup());
    }

    @Override
    public String replace(Matcher textMatcher, TGramMeta gramMeta) {
        // For a regex with day group 2, month group 3 and year group 0, the entity gets the day
        // and month text and a null year.
        TDateEntity dateEntity = createDateEntity(dayGroup > 0 ? textMatcher.group(dayGroup) : null,
                monthGroup > 0 ? textMatcher.group(monthGroup) : null,
                yearGroup > 0 ? textMatcher.group(yearGroup) : null);

        TDateMeta dateMeta = createDateMeta(dateEntity, gramMeta);

        // The full match may contain context around the entity group; String.replace keeps that
        // context and swaps only the entity text. For " 12.03.2019 " with entity "12.03.2019", the
        // spaces stay. The entity group must take part in every match, since String.replace
        // rejects a null target.
        return textMatcher.group(0).replace(textMatcher.group(wholeEntityGroup), verbalizer.verbalize(dateEntity, dateMeta));
    }
}
