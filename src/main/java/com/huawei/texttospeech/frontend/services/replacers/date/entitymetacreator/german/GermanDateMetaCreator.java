/*
 * Builds German date metas in which each number meta inherits case and definiteness from the
 * caller's base meta. Only the ordinal one also keeps the previous word and the caller's article
 * flag and determiner. The three wrapped metas go into a CommonDateMeta, which is then decorated
 * with that same article context. Static defaults pair the bare ordinal or cardinal number meta
 * with an empty-determiner context.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.german;

import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.DateMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.CommonDefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.CommonDateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMetaWithContextDetInfo;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumberWithDefiniteness;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.metadecorators.DateContextDefinitenessDecorator;

public class GermanDateMetaCreator implements DateMetaCreator<DateEntity, GermanMetaNumberWithDefiniteness, DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness>> {
    public static final boolean HAS_DEFINITE_ARTICLE = true;
    public static final GermanMetaNumber META_DEFAULT_ORDINAL = new GermanMetaNumber(false);
    public static final GermanMetaNumber META_DEFAULT_CARDINAL = new GermanMetaNumber(true);

    /**
     * Article flag true with an empty determiner; shared by the defaults and by both non-ordinal
     * metas built on each call.
     */
    public static final CommonDefiniteArticleInfo HAS_EMPTY_ARTICLE_CONTEXT = new CommonDefiniteArticleInfo(HAS_DEFINITE_ARTICLE, "");
    public static final GermanMetaNumberWithDefiniteness META_DEFAULT_ORDINAL_NO_ARTICLE = new GermanMetaNumberWithDefiniteness(META_DEFAULT_ORDINAL, HAS_EMPTY_ARTICLE_CONTEXT);
    public static final GermanMetaNumberWithDefiniteness META_DEFAULT_CARDINAL_NO_ARTICLE = new GermanMetaNumberWithDefiniteness(META_DEFAULT_CARDINAL, HAS_EMPTY_ARTICLE_CONTEXT);

    /**
     * Returns the shared constant rather than a copy, so callers get the same instance each time.
     */
    public static GermanMetaNumberWithDefiniteness getDefaultCardinalMeta() {
        return META_DEFAULT_CARDINAL_NO_ARTICLE;
    }

    public static GermanMetaNumberWithDefiniteness getDefaultOrdinalMeta() {
        return META_DEFAULT_ORDINAL_NO_ARTICLE;
    }

    @Override
    public DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness> createDateMeta(DateEntity dateEntity, GermanMetaNumberWithDefiniteness baseMeta) {
        // First flag false, as in META_DEFAULT_ORDINAL; it differs from ordinalMetaNumber only by
        // not taking the previous word, and it is wrapped as defNumberCard below.
        GermanMetaNumber metaNumber = new GermanMetaNumber(
            false,
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            baseMeta.getCase(),
            baseMeta.getDefiniteness());

        // keeps the previous word of the context
        GermanMetaNumber ordinalMetaNumber = new GermanMetaNumber(
            false,
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            baseMeta.getCase(),
            baseMeta.getDefiniteness(),
            baseMeta.getPreviousWord());

        // First flag true, as in META_DEFAULT_CARDINAL; otherwise built like metaNumber.
        GermanMetaNumber cardinalMetaNumber = new GermanMetaNumber(  //cardinal
            true,
            GramNumberEuropean.SINGULAR,
            GenderEuropean.MASCULINE,
            baseMeta.getCase(),
            baseMeta.getDefiniteness());

        // Only this meta carries the caller's own article flag and determiner.
        GermanMetaNumberWithDefiniteness defNumberOrdinal = new GermanMetaNumberWithDefiniteness(ordinalMetaNumber,
            new CommonDefiniteArticleInfo(baseMeta.hasDefiniteArticle(), baseMeta.getDeterminer())
        );
        // Both remaining metas take the fixed empty-determiner context instead of the caller's.
        GermanMetaNumberWithDefiniteness defNumberCard = new GermanMetaNumberWithDefiniteness(metaNumber,
            HAS_EMPTY_ARTICLE_CONTEXT
        );
        GermanMetaNumberWithDefiniteness noDefNumberCard = new GermanMetaNumberWithDefiniteness(cardinalMetaNumber,
            HAS_EMPTY_ARTICLE_CONTEXT
        );

        // Slot order is the ordinal with its article first, then the two empty-context metas.
        CommonDateMeta<GermanMetaNumberWithDefiniteness> dateMeta = new CommonDateMeta<>(defNumberOrdinal, defNumberCard, noDefNumberCard);
        // The decorator gets the caller's article flag and determiner, read back from
        // defNumberOrdinal, so the wrapped date meta is paired with the same context as its
        // ordinal part.
        return new DateContextDefinitenessDecorator<>(dateMeta, defNumberOrdinal.hasDefiniteArticle(), defNumberOrdinal.getDeterminer());
    }
}
