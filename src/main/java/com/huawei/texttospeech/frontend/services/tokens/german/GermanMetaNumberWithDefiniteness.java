/*
 * Joins a German number's features with definite-article context. The constructor copies the
 * feature fields from a GermanMetaNumber onto this instance, and the DefiniteArticleInfo methods
 * forward to the held contextInfo.
 */
package com.huawei.texttospeech.frontend.services.tokens.german;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.DefiniteArticleInfo;

public class GermanMetaNumberWithDefiniteness extends GermanMetaNumber implements DefiniteArticleInfo {

    public DefiniteArticleInfo contextInfo;

    /**
     * The implicit super() first sets defaults, which these assignments overwrite. isPreNumber and
     * nextWord are not copied, so they keep false and null.
     */
    public GermanMetaNumberWithDefiniteness(GermanMetaNumber numberInfo, DefiniteArticleInfo contextInfo) {
        this.contextInfo = contextInfo;
        this.isCardinal = numberInfo.isCardinal();
        this.gramNumber = numberInfo.getNumber();
        this.gender = numberInfo.gender();
        this.gramCase = numberInfo.getCase();
        this.isQuantifyingNumber = numberInfo.isQuantifyingNumber();
        this.definiteness = numberInfo.getDefiniteness();
        this.previousWord = numberInfo.getPreviousWord();
    }

    @Override
    public String getDeterminer() {
        // contextInfo must be non-null before either getter is called, or the call throws
        // NullPointerException.
        return contextInfo.getDeterminer();
    }

    @Override
    public boolean hasDefiniteArticle() {
        return contextInfo.hasDefiniteArticle();
    }
}
