/*
 * Exposes a token's animity value, bounded to a type implementing AnimityAbstract.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategories.animity;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityAbstract;

public interface TokenMetaAnimity<TAnimity extends AnimityAbstract> {
    TAnimity animity();
}
