/*
 * Contract for deriving a language-specific date meta from a parsed date entity and a grammatical
 * number meta; the date meta type is parameterized by that number meta type.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator;

import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public interface DateMetaCreator<TDateEntity extends DateEntity, TGramMeta extends TokenMetaNumber, TDateMeta extends DateMeta<TGramMeta>> {
    TDateMeta createDateMeta(TDateEntity dateEntity, TGramMeta grammarMeta);

}
