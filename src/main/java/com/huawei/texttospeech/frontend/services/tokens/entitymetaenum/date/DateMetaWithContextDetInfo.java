/*
 * Combines date-part metadata with definite-article context, so one object answers both the
 * day/month/year getters and the determiner queries; it adds no members of its own.
 */
package com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.DefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public interface DateMetaWithContextDetInfo<TGramMeta extends TokenMetaNumber> extends DateMeta<TGramMeta>, DefiniteArticleInfo {
}
