/*
 * Reads a single year of up to four digits that is marked by a leading "tahun" or by an M or SM
 * suffix. Numbers with neither mark are left alone.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 处理单个年份（带 "tahun" 前缀或 M/SM 后缀）。
 */
public class YearPatternApplier extends AbstractMalayDatePatternApplier {

    /**
     * These are the spoken forms that replace the short suffixes M and SM.
     */
    public static final String AD_FULL = "Masehi";
    public static final String BC_FULL = "Sebelum Masehi";

    public static final String AD_SHORT = "M";
    public static final String BC_SHORT = "SM";

    public YearPatternApplier(MalayVerbalizer verbalizer, int twoDigitcurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitcurrentYear, calendar);
        String reg = verbalizer.standardPatternStart()
                + "([Tt]ahun\\s)?(\\d{1,4})(\\s?(M|SM))?"
                + verbalizer.standardPatternEnd();
        init(reg);
    }

    @Override
    public String replace(Matcher mat, String ignored) {

        boolean isTahun = false;

        String originalYearStrForReplacement = mat.group(0); // Ag.: "2016" or "2016 SM"

        String YearStrForEvenWord = mat.group(2);
        if (mat.group(1) != null) {
            isTahun = true;
        }

        // Without a suffix, a bare number such as "2016" is returned unchanged. With "tahun", as
        // in "tahun 1903", only the verbalized year is returned, without the word "tahun".
        if (mat.group(3) == null) {
            if (!isTahun) {
                return originalYearStrForReplacement;
            }
            YearStrForEvenWord = verbalizer.verbalizeYear(YearStrForEvenWord);
            return YearStrForEvenWord;
        }

        // Group 4 can only be M or SM, so anything other than M means SM. "1903 SM" becomes the
        // verbalized year followed by "Sebelum Masehi".
        String suffixStr = (mat.group(4).equals(YearPatternApplier.AD_SHORT)) ? YearPatternApplier.AD_FULL : YearPatternApplier.BC_FULL;

        YearStrForEvenWord = verbalizer.verbalizeYear(YearStrForEvenWord);

        return String.join(" ", YearStrForEvenWord, suffixStr);
    }

}
