/*
 * Parses the day, month and year strings of a matched date into a DateEntity. The month is read as
 * digits or, if it has none, as a name resolved by the supplied date verbalizer. A factory is then
 * chosen by which parts are present.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.date.DateVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleGregorianDateEntityCreator implements DateEntityCreator<DateEntity> {

    /**
     * Both lookarounds are optional, so in effect this finds the first run of digits anywhere in
     * the month string.
     */
    public final Pattern containsDigits = Pattern.compile("(?<=\\D?)(\\d+)(?=\\D?)");

    public DateVerbalizer<DateEntity, ?, ?> verbalizer;

    public SimpleGregorianDateEntityCreator(DateVerbalizer<DateEntity, ?, ?> verbalizer) {
        this.verbalizer = verbalizer;
    }

    @Override
    public DateEntity createDateEntity(String day, String month, String year) {
        // Year-only date; a null year here makes parseInt throw NumberFormatException.
        if (month == null && day == null) {
            return DateEntity.fromYear(Integer.parseInt(year));
        }

        Integer monthNumber;
        Matcher digitMatcher = containsDigits.matcher(month);
        if (digitMatcher.find()) {
            monthNumber = StringHelper.parseGroup(digitMatcher, 1);
        } else {
            // No digits, e.g. a month name, so the verbalizer's month lookup supplies the number.
            monthNumber = verbalizer.monthRegToIdx(month);
        }

        Integer dayNumber = day == null ? null : Integer.valueOf(day);
        Integer yearNumber = year == null ? null : Integer.valueOf(year);

        DateEntity dateEntity;
        if (dayNumber != null && monthNumber != null && yearNumber != null) {
            dateEntity = DateEntity.from(dayNumber, monthNumber, yearNumber);
        } else if (dayNumber != null && monthNumber != null
            && yearNumber == null) {
            dateEntity = DateEntity.fromDayAndMonth(dayNumber, monthNumber);
        } else if (dayNumber == null && monthNumber != null
                   && yearNumber != null) {
            dateEntity = DateEntity.fromMonthAndYear(monthNumber, yearNumber);
        } else {
            // Reached for day and year without a month, for a lone day, or when the month lookup
            // returned null.
            String message = String.format(Locale.ROOT, "Unable to construct date for provided arguments: %s/%s/%s", day, month, year);
            throw new IllegalArgumentException(message);
        }
        return dateEntity;
    }
}
