/*
 * Speaks numeric day-month-year dates such as 29.07.16 by passing the three numbers in order to
 * processDmy.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 29.07.16  | 29/07/16
 * day-month-year
 */
public class DmyDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public DmyDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                             int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // Each separator is matched on its own, so mixed forms like 29.07/16 match too. The year
        // takes two to four digits and goes through twoDigit2foreDigitYear inside processDmy.
        init(verbalizer.standardPatternStart() + "(\\d{1,2})[\\.\\-/](\\d{1,2})[\\.\\-/]"
                + "(\\d{2,4})" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        return processDmy(matcher, StringHelper.parseGroup(matcher, 1), StringHelper.parseGroup(matcher, 2), StringHelper.parseGroup(matcher, 3), inputStr);
    }
}
