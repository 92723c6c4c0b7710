package com.huawei.texttospeech.frontend.services.verbalizers.date.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.entities.DateEntity;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanNounInflector;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.contextinfo.CommonDefiniteArticleInfo;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.date.DateMetaWithContextDetInfo;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumberWithDefiniteness;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.CommonAbstractDateVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class contains logic to verbalize date and year.
 */
public class GermanDateVerbalizer extends CommonAbstractDateVerbalizer<DateEntity, GermanMetaNumberWithDefiniteness, DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness>> {
    /**
     * This list is zero-based, and monthName subtracts one, so month 1 maps to "Januar".
     */
    public static final List<String> MONTH_NAMES = new ArrayList<>(Arrays.asList("Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober",
            "November", "Dezember"));

    public static final String NUMBER_SEPARATOR = "-";
    public static final String PREFIX_YEAR = "19";
    public static final int YEAR_LEN = 2;
    public static final String ZUM_FUSION_WORD = "zum";
    public static final boolean DOES_NOT_HAVE_DEFINITE_ARTICLE = false;
    public static final int LENGTH_OF_GERMAN_ONE_WORD = 4;

    /**
     * Years are split at this divisor: 1711 gives 17 hundreds with a rest of 11.
     */
    public final static Integer DIV_INT = 100;
    /**
     * From 20 hundreds upwards, that is years 2000 and later, the year is read as one whole number
     * instead of hundreds plus rest.
     */
    public static final Integer NUM_HUNDREDS_MINIMAL_TO_VERBALIZE_WITHOUT_SPLITTING = 20;

    @Autowired
    public GermanNounInflector germanNounInflector;
    @Autowired
    public GermanDeterminerInflector germanDeterminerInflector;

    // meta data for verbalization of year which is in hundreds
    public final GermanMetaNumberWithDefiniteness metaCardinal = new GermanMetaNumberWithDefiniteness(
            new GermanMetaNumber(), new CommonDefiniteArticleInfo(DOES_NOT_HAVE_DEFINITE_ARTICLE, ""));
    /**
     * Field initializers run after the superclass constructor, so the verbalizer is already set
     * here. This drops the first LENGTH_OF_GERMAN_ONE_WORD characters of the cardinal for DIV_INT,
     * and the remainder is reused as the hundreds word in split years.
     */
    public final String divIntVerbalized = verbalizeOrEmpty(DIV_INT, metaCardinal).substring(LENGTH_OF_GERMAN_ONE_WORD);

    /**
     * Instantiates a new German date verbalizer.
     *
     * @param context contains context data
     * @param verbalizer the German verbalizer
     */
    public GermanDateVerbalizer(FrontendContext context, GermanVerbalizer verbalizer) {
        super(context, verbalizer);
    }

    /**
     * Return name of the month for given index.
     *
     * @param numberMonth index of the month in text range <1;12>
     * @return name of the month for given index
     */
    @Override
    public String monthName(int numberMonth) {
        // Valid input is 1..12; any other value throws IndexOutOfBoundsException from the list.
        return MONTH_NAMES.get(numberMonth - 1);
    }

    /**
     * Verbalize day. After "bis" the day is prefixed with "zum",
     * otherwise with the inflected definite article unless the date already has one.
     *
     * @param dateEntity date
     * @param dateConfig date config
     * @return verbalized day
     */
    @Override
    public String verbalizeDay(DateEntity dateEntity, DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness> dateConfig) {
        String verbalized = super.verbalizeDay(dateEntity, dateConfig);
        // After "bis" the day gets the fused form "zum" and no separate article.
        if ("bis".equals(dateConfig.getDayMeta().getPreviousWord())) {
            return StringHelper.concat("zum ", verbalized);
        } else {
            // An article is inflected from the day meta only when the context has not already
            // supplied one, so it is never doubled.
            if (!dateConfig.hasDefiniteArticle()) {
                GermanMetaNumberWithDefiniteness dayMeta = dateConfig.getDayMeta();
                String definiteArticleForm = germanDeterminerInflector.getDefiniteArticleInflectedForm(dayMeta);
                verbalized = StringHelper.concat3(definiteArticleForm, " ", verbalized);
            }
            return verbalized;
        }
    }

    @Override
    public String verbalizeMonth(DateEntity dateEntity, DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness> dateConfig) {
        // The base class returns "" when the month is absent, so the inflector may receive an
        // empty string.
        String monthVerbalized = super.verbalizeMonth(dateEntity, dateConfig);
        if (monthVerbalized != null) {
            return germanNounInflector.getInflectedForm(monthVerbalized, dateConfig.getMonthMeta());
        }
        return monthVerbalized;
    }

    /**
     * Verbalize year.
     *
     * @param dateEntity date
     * @param dateConfig date config
     * @return verbalized year
     */
    @Override
    public String verbalizeYear(DateEntity dateEntity, DateMetaWithContextDetInfo<GermanMetaNumberWithDefiniteness> dateConfig) {

        if (dateEntity.getYear() == null) {
            return "";
        }
        // pre-processing of year: a two-digit year gets the prefix "19", i.e. "99" becomes 1999
        Integer year = dateEntity.getYear();
        // The two-digit check uses the decimal length, so 99 becomes 1999, and 5 (written
        // "05" in the source text) becomes 1905.
        if (String.valueOf(year).length() <= YEAR_LEN) {
            year = Integer.valueOf(PREFIX_YEAR) * DIV_INT + year;
        }

        StringBuilder sb = new StringBuilder();
        // For example, 1711 gives numHundreds 17 and numRest 11, and 2024 gives 20 and 24.
        final Integer numHundreds = year / DIV_INT;
        final Integer numRest = year % DIV_INT;

        if (numHundreds >= NUM_HUNDREDS_MINIMAL_TO_VERBALIZE_WITHOUT_SPLITTING) {
            final GermanMetaNumberWithDefiniteness yearMeta = dateConfig.getYearMeta();
            final String yearVerbalized = verbalizeOrEmpty(year, yearMeta);
            sb.append(yearVerbalized);
        } else {
            // years below 2000 are split into hundreds and rest, i.e. 1711
            String hundredsVerbalized = verbalizeOrEmpty(numHundreds, metaCardinal);

            String restVerbalized = "";
            // A year with a zero rest, such as 1900, ends after the hundreds word with no trailing
            // separator.
            if (numRest > 0) {
                restVerbalized = verbalizeOrEmpty(numRest, dateConfig.getYearMeta());
            }
            // The parts are joined by hyphens as hundreds, the hundred word, then the rest; 1711
            // becomes three hyphen-joined parts.
            sb.append(hundredsVerbalized).append(NUMBER_SEPARATOR).append(divIntVerbalized);
            if (!"".equals(restVerbalized)) {
                sb.append(NUMBER_SEPARATOR).append(restVerbalized);
            }
        }
        return sb.toString();
    }
}
