/*
 * Transforms a token text and returns the resulting token text.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;

public interface Replacer
{
	TokenizedText replace(TokenizedText input);
}
