/*
 * Holds a fixed answer for DefiniteArticleInfo: whether a definite article is present and which
 * determiner string goes with it, both stored by the constructor and returned as stored.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo;

public class CommonDefiniteArticleInfo implements DefiniteArticleInfo {
    public boolean hasDefiniteArticle;
    public String determiner;

    public CommonDefiniteArticleInfo(boolean hasDefiniteArticle, String determiner) {
        this.hasDefiniteArticle = hasDefiniteArticle;
        this.determiner = determiner;
    }

    @Override
    public String getDeterminer() {
        return determiner;
    }

    @Override
    public boolean hasDefiniteArticle() {
        return hasDefiniteArticle;
    }
}
