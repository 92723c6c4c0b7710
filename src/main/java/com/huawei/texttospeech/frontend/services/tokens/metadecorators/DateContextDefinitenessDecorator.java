/*
 * Wraps an existing date meta and adds definite-article context to it. Day, month and year metas
 * are forwarded to the wrapped object. The article flag and determiner are held here and are set
 * in one of three ways: given directly, read from a DefiniteArticleInfo, or defaulted.
 */
package com.huawei.texttospeech.frontend.services.tokens.metadecorators;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.DefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMetaWithContextDetInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public class DateContextDefinitenessDecorator<TGramMeta extends TokenMetaNumber>
        implements DateMetaWithContextDetInfo<TGramMeta> {
    public DateMeta<TGramMeta> dateMeta;
    public boolean hasDefiniteArticle;

    @Override
    public boolean hasDefiniteArticle() {
        return this.hasDefiniteArticle;
    }

    @Override
    public String getDeterminer() {
        return this.determiner;
    }

    public final String determiner;

    public DateContextDefinitenessDecorator(DateMeta<TGramMeta> dateMeta, boolean hasDefiniteArticle, String determiner) {
        this.dateMeta = dateMeta;
        this.hasDefiniteArticle = hasDefiniteArticle;
        this.determiner = determiner;
    }

    /**
     * Both values are read from definiteArticleInfo once, at construction.
     */
    public DateContextDefinitenessDecorator(DateMeta<TGramMeta> dateMeta, DefiniteArticleInfo definiteArticleInfo) {
        this.dateMeta = dateMeta;
        this.hasDefiniteArticle = definiteArticleInfo.hasDefiniteArticle();
        this.determiner = definiteArticleInfo.getDeterminer();
    }

    /**
     * Defaults to a definite article with no determiner, so getDeterminer returns null.
     */
    public DateContextDefinitenessDecorator(DateMeta<TGramMeta> dateMeta) {
        this(dateMeta, true, null);
    }

    /**
     * Each getter delegates to the wrapped dateMeta, so a null dateMeta fails here with a
     * NullPointerException rather than at construction.
     */
    @Override
    public TGramMeta getDayMeta() {
        return dateMeta.getDayMeta();
    }

    @Override
    public TGramMeta getMonthMeta() {
        return dateMeta.getMonthMeta();
    }

    @Override
    public TGramMeta getYearMeta() {
        return dateMeta.getYearMeta();
    }
}
