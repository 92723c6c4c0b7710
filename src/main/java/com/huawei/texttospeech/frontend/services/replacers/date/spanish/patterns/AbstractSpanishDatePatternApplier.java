/*
 * Base class for the Spanish date pattern appliers. It ties the shared date-applier logic to the
 * Spanish verbalizer and defines one public default number descriptor, built with a true flag and
 * masculine gender. The subclasses build their own regex.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Calendar;

public abstract class AbstractSpanishDatePatternApplier extends AbstractDatePatternApplier<SpanishVerbalizer> {
	
	/**  Spanish Meta Number **/
	public  static final SpanishMetaNumber DEFAULT_SPANISH_NUMBER_META = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);
	

	/**
	 * Constructor 
	 */
	public AbstractSpanishDatePatternApplier(SpanishVerbalizer speechVerbalizer, int currentYear, Calendar calendar) {
		// Passes the verbalizer, current year and calendar on unchanged and sets no pattern. Each
		// subclass here calls init in its own constructor after this call.
		super(speechVerbalizer, currentYear, calendar);	
	}	
}
