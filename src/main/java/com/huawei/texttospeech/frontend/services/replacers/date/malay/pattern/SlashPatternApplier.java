/*
 * Reads numeric dates separated by slashes, optionally preceded by "tanggal", and hands day, month
 * and year to processSingleDate.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 处理 dd/mm/yyyy 形式的日期。
 */
public class SlashPatternApplier extends AbstractMalayDatePatternApplier {

    public SlashPatternApplier(MalayVerbalizer verbalizer, int twoDigitcurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitcurrentYear, calendar);
        // Unlike the dashed pattern, this lookbehind does not exclude a preceding hyphen, so text
        // such as "-18/03/1994" can still match.
        String dateReg =
                StringHelper.newBuilder("(?<=[^")
                        .append(verbalizer.allCharactersReg()).append("\\d_.:/])")
                        .toString(); // 前面不能是字母、数字或分隔符
        dateReg +=
                // Ag.: "tanggal 18/03/1994"
                // Ag.: "18/03/1994"
                "([Tt]anggal\\s)?(\\d{1,2})\\/(\\d{1,2})\\/(\\d{2,4})"
                + verbalizer.standardPatternEnd(); // 结尾;
        init(dateReg);
    }

    @Override
    public String replace(Matcher mat, String ignored) {
        // All three groups are mandatory, so processSingleDate always takes either its
        // day-month-year branch or its invalid-date fallback.
        Integer day = StringHelper.parseGroup(mat, 2);
        Integer month = StringHelper.parseGroup(mat, 3);
        Integer year = StringHelper.parseGroup(mat, 4);
        return processSingleDate(mat, day, month, year);
    }

}
