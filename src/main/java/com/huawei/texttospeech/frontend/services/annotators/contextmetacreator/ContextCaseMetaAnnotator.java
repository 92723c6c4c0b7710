/*
 * Contract for getting a grammatical case tag for a regex match from the tokenized text around it,
 * given the match and a position.
 */
package com.huawei.texttospeech.frontend.services.annotators.contextmetacreator;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseAbstract;

import java.util.regex.Matcher;

public interface ContextCaseMetaAnnotator<TMeta extends CaseAbstract> {
    TMeta getContextMeta(TokenizedText text, Matcher matcher, int position);
}
