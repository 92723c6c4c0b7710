/*
 * Builds and runs the Spanish date pipeline: standard date patterns are normalised first, then
 * seven pattern appliers handle month-name, range and written-month forms.
 * initializeDateReplacePipeline builds one month-name alternation and shares it with the slash and
 * dash month appliers. replace calls replaceStandardPatterns, runs every applier on the input
 * object in list order and returns the normalised text.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.spanish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.CommonFourDigitsDateRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.CommonMonthDashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.CommonMonthSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.CommonTwoDigitsDateRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns.MonthWrittenDayYearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns.MonthWrittenNoYearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.patterns.MonthWrittenWithYearPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Class implementation of replacer of date for spanish.
 */
public class SpanishDateReplacer extends AbstractDateReplacer<SpanishVerbalizer> {
    public Map<String, Pattern> datePatternsSp;

    public SpanishDateReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractDatePatternApplier> initializeDateReplacePipeline() {
        // Joins the full month names into one capturing alternation, so names a and b give (a|b),
        // matching any single month name as one group.
        StringBuilder monthReg = new StringBuilder("(");
        monthReg.append(StringUtils.join("|", verbalizer.langMonthNamesFull()));
        monthReg.append(")");

        // List order is the order replace applies them in: month slash and dash forms, then
        // four-digit before two-digit ranges, then written months with a year, without a year, and
        // day-year.
        return Arrays.asList(new CommonMonthSlashPatternApplier(verbalizer, twoDigitscurrentYear, calendar,
            monthReg.toString()), new CommonMonthDashPatternApplier(verbalizer, twoDigitscurrentYear, calendar,
                monthReg.toString()), new CommonFourDigitsDateRangePatternApplier(verbalizer, twoDigitscurrentYear,
                    calendar), new CommonTwoDigitsDateRangePatternApplier(verbalizer, twoDigitscurrentYear, calendar),
                        new MonthWrittenWithYearPatternApplier(verbalizer, twoDigitscurrentYear, calendar),
                            new MonthWrittenNoYearPatternApplier(verbalizer, twoDigitscurrentYear, calendar),
                                new MonthWrittenDayYearPatternApplier(verbalizer, twoDigitscurrentYear, calendar));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // convert standard patterns first
        TokenizedText norm = replaceStandardPatterns(tokenizedText, true);

        // Appliers get tokenizedText and their return values are ignored, so their changes must
        // land on that object; the method still returns norm from the standard-pattern pass.
        for (final AbstractDatePatternApplier replacer : dateReplacePipeline) {
            replacer.apply(tokenizedText);
        }

        return norm;
    }
}
