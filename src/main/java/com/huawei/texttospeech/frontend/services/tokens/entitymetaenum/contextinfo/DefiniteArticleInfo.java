/*
 * Contract for reporting a token's determiner and whether it has a definite article.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo;

public interface DefiniteArticleInfo {

    String getDeterminer();

    boolean hasDefiniteArticle();
}
