/*
 * Shared base for whole-text replacers. It keeps the verbalizer that subclasses use, and a null
 * verbalizer fails construction with NullPointerException.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;

public abstract class AbstractReplacer<TVerbalizer extends Verbalizer> implements Replacer
{
	public TVerbalizer verbalizer;


	public AbstractReplacer(final TVerbalizer verbalizer)
	{
		Objects.requireNonNull(verbalizer);
		this.verbalizer = verbalizer;
	}
}
