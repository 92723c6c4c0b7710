/*
 * Rewrites the matches of one pattern in the given token text, in place.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;

public interface PatternApplier
{
	void apply(final TokenizedText input);
}
