/*
 * Speaks year spans such as 1990-1995 or 1990 – 1995 through the base class's range routine, and
 * leaves the text as it was when that routine returns an empty string.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearRangeEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

    public YearRangeEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);
        
        // The neighbouring characters may not be letters, digits, underscores or hyphens; a
        // closing parenthesis just before the span or an opening one just after it also blocks a
        // match.
        init("(?<=[^a-zA-Z0-9_\\-\\)])(\\d{3,4})\\s?(\\-{1,2}|\\\u2013)\\s?(\\d{3,4})(?=[^a-zA-Z0-9_\\-\\(])");
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
        String result = replaceRange(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(3)));
        
        if(result.equals("")) {
        	return matcher.group(0);
        }else {
        	return result;
        }
    }

}
