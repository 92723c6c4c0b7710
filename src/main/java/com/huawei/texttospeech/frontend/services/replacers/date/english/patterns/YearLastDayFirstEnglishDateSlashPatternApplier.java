/*
 * Reads slash-separated dates of two 1–2 digit numbers and a 2–4 digit year, allowing a space
 * around each slash, and falls back to a swapped order of the first two numbers.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearLastDayFirstEnglishDateSlashPatternApplier extends AbstractEnglishDatePatternApplier {

    public YearLastDayFirstEnglishDateSlashPatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);
        init(verbalizer.standardPatternStart()+"((\\d{1,2})\\s?[\\/]\\s?(\\d{1,2})\\s?[\\/]\\s?(\\d{2,4}))"+verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
    	String result = processDayMonthYear(Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(4)), matcher);
    	// Unchanged output marks the first order as rejected: for 12/31/2020 the first call gets
    	// 31, 12 and 2020, and the retry gets 12, 31 and 2020.
    	if(matcher.group().equals(result)) {
    		result = processDayMonthYear(Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)), matcher);
    	}
        return result;
    }
}
