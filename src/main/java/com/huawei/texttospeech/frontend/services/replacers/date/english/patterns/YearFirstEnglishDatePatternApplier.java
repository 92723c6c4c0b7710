/*
 * Reads numeric dates written year first, such as 2021-3-15, and passes the day, month and year
 * numbers to the shared date routine inherited from the base class.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearFirstEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

    public YearFirstEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);
        
        // Groups 3 and 5 are the separators and are matched independently, so 2021/3.15 also
        // matches.
        init(verbalizer.standardPatternStart()+"((\\d{4})(\\.|\\-|\\/)(\\d{1,2})(\\.|\\-|\\/)(\\d{1,2}))"+verbalizer.standardPatternEnd());
    }
    

    @Override
    public String replace(Matcher matcher, String inputString) {
        // Groups 6, 4 and 2 are passed in that order, so 2021-3-15 gives 15, 3 and 2021.
        return processDayMonthYear(Integer.parseInt(matcher.group(6)), Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(2)), matcher);
    }

}
