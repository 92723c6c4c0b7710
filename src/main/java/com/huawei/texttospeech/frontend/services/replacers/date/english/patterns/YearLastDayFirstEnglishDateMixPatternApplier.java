/*
 * Reads dates of two 1–2 digit numbers and a four-digit year, accepting any mix of dot, slash and
 * hyphen separators, each with an optional space on either side.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearLastDayFirstEnglishDateMixPatternApplier extends AbstractEnglishDatePatternApplier {

    public YearLastDayFirstEnglishDateMixPatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);
        init(verbalizer.standardPatternStart()+"((\\d{1,2})\\s?[\\.\\/\\-]\\s?(\\d{1,2})\\s?[\\.\\/\\-]\\s?(\\d{4}))"+verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
    	// Group 3 is passed first and group 2 second, so 5/12-2019 gives 12, 5 and 2019.
    	String result = processDayMonthYear(Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(4)), matcher);
    	// When the matched text comes back unchanged, the first two numbers are swapped and tried
    	// again; that second result is returned even if it is also unchanged.
    	if(matcher.group().equals(result)) {
    		 result = processDayMonthYear(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)), matcher);
    	}
     	return result;
    }
}
