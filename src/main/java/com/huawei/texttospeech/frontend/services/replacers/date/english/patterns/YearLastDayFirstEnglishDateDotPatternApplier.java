/*
 * Reads dates of two 1–2 digit numbers and a 2–4 digit year separated by dots, with an optional
 * space on each side of each dot.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearLastDayFirstEnglishDateDotPatternApplier extends AbstractEnglishDatePatternApplier {

    public YearLastDayFirstEnglishDateDotPatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);
        init(verbalizer.standardPatternStart()+"((\\d{1,2})\\s?[\\.]\\s?(\\d{1,2})\\s?[\\.]\\s?(\\d{2,4}))"+verbalizer.standardPatternEnd());
    }
    

    @Override
    public String replace(Matcher matcher, String inputString) {
    	// The first call passes group 3 before group 2, so 03.04.2020 gives 4, 3 and 2020.
    	String result = processDayMonthYear(Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(4)), matcher);
    	// If that call returns the matched text unchanged, the first two numbers are swapped and
    	// tried again, giving 3, 4 and 2020; the retry's result is returned even if it is also
    	// unchanged.
    	if(matcher.group().equals(result)) {
    		result = processDayMonthYear(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)), matcher);
    	}
        return result;
    }
}
