/*
 * Turns numbers, decimals, dates, times and years into Russian words and picks the noun form that
 * must follow a count. Number words come from the injected number-to-words converter, set up per
 * call with a RussianMetaNumber that carries gender and case. Noun forms are looked up in the
 * context's noun dictionary and chosen from the last digits of the count. defineCase and
 * defineMoneyCase turn a preposition into a case using the static prepCasesMap, which the
 * constructor fills. Callers then pass that case into the case-taking overloads of verbalizeDate,
 * verbalizeTime and verbalizeYear.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.context.RussianFrontendContext;
import com.huawei.texttospeech.frontend.services.parser.russian.RussianNoun;
import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.utils.constants.LocaleConstants;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.RussianNumberToWords;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class RussianVerbalizer extends
    AbstractTextVerbalizer<RussianMetaNumber, RussianNumberToWords> {
    /**
     * Fractional parts with at most this many digits are read as a count of tenths, hundredths or
     * thousandths. Longer ones are read digit by digit after "точка".
     */
    public static final int MIN_FLOAT_PART_LEN = 3;
    /**
     * Bounds of the teens exception. A count ending in 11 is not singular, and counts ending in 12
     * to 14 do not take the form used after 2 to 4.
     */
    public static final int RNLC_ELEVEN = 11;
    public static final int RNLC_FOURTEEN = 14;

    public static final String CASE_EXCEPTION = "Illegal value %s for russian case.";
    public static final String[] MONTH_NAMES = {"января", "февраля", "марта", "апреля", "мая",
            "июня", "июля", "августа", "сентября",
            "октября", "ноября", "декабря"};
    public final RussianFrontendContext russianFrontendContext;
    /**
     * Shared by all instances and refilled with the same entries by every constructor call.
     * defineCase reads it, so it stays empty until a verbalizer has been constructed.
     */
    public static Map<CaseRussian, List<String>> prepCasesMap = new HashMap<>();

    public RussianVerbalizer(RussianFrontendContext context, RussianNumberToWords numberToWords) {
        super(context, numberToWords);
        setDateTimePrepositionCaseMap();
        this.russianFrontendContext = Objects.requireNonNull(context);
    }

    /**
     * Maps the number of fractional digits to the feminine noun naming the fraction unit. Zero
     * gives an empty string and anything outside 0 to 3 throws; verbalizeFloat only passes lengths
     * 1 to 3.
     */
    private String getOrderWord(int order) {
        switch (order) {
            case 0:
                return "";
            case 1:
                return "десятая";
            case 2:
                return "сотая";
            case 3:
                return "тысячная";
            default:
                throw new IllegalArgumentException(
                    String.format(LocaleConstants.LOCALE_RU,
                            "Order must be not grater then 3 and positive, but is is %d", order));
        }
    }

    /**
     * Chooses the noun form for adjective-like nouns such as "целая" and the order words. A count
     * ending in 1 but not 11 takes the singular in the requested case. Otherwise nominative,
     * genitive and accusative all take the genitive plural, and the other cases take their own
     * plural. Unlike pluralNumberCaseNoun, there is no separate branch for 2 to 4, so 3 gives
     * "целых".
     */
    private String pluralNumberCaseAdjNoun(String noun, long num, CaseRussian caseRussian) {
        RussianFrontendContext context = (RussianFrontendContext) context();
        RussianNoun nounWord = (RussianNoun) context.nounDict().get(noun);
        if (num % 10 == 1 && num % 100 != RNLC_ELEVEN) {
            return nounWord.getForm(caseRussian, GramNumberEuropean.SINGULAR);
        }
        switch (caseRussian) {
            case NOMINATIVE:
            case GENITIVE:
            case ACCUSATIVE:
                return nounWord.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
            case DATIVE:
                return nounWord.getForm(CaseRussian.DATIVE, GramNumberEuropean.PLURAL);
            case INSTRUMENTAL:
                return nounWord.getForm(CaseRussian.INSTRUMENTAL, GramNumberEuropean.PLURAL);
            case PREPOSITIONAL:
                return nounWord.getForm(CaseRussian.PREPOSITIONAL, GramNumberEuropean.PLURAL);
            default:
                Log.e("RussianVerbalizer",
                    String.format(Locale.ROOT, CASE_EXCEPTION, caseRussian));

                // Only reached for a case value outside the six handled above; it is logged and a
                // fixed form is returned instead of throwing.
                return nounWord.getForm(CaseRussian.ACCUSATIVE, GramNumberEuropean.SINGULAR);
        }
    }

    private void setDateTimePrepositionCaseMap() {
        prepCasesMap.put(CaseRussian.NOMINATIVE, Collections.singletonList(""));
        prepCasesMap.put(CaseRussian.GENITIVE, Arrays
            .asList("накануне", "от", "с", "до", "после", "около", "нет", "нету", "кроме", "ни",
                    "без"));
        prepCasesMap.put(CaseRussian.DATIVE, Arrays.asList("к", "равно"));
        prepCasesMap.put(CaseRussian.ACCUSATIVE, Arrays.asList("на", "в", "по", "за"));
        prepCasesMap.put(CaseRussian.INSTRUMENTAL, Arrays.asList("между", "и", "перед"));
        prepCasesMap.put(CaseRussian.PREPOSITIONAL, Arrays.asList("о", "об", "при"));
    }

    /**
     * Lowercases the preposition and strips spaces, then returns the first case whose list
     * contains it, or nominative if none does. Each preposition appears in only one list, so the
     * HashMap iteration order does not change the result. Example: "До " becomes "до", which gives
     * GENITIVE.
     */
    public CaseRussian defineCase(String preposition) {
        CaseRussian res = CaseRussian.NOMINATIVE;
        String str = preposition.toLowerCase(Locale.ENGLISH).replace(" ", "");
        for (CaseRussian caseRussian : prepCasesMap.keySet()) {
            if (prepCasesMap.get(caseRussian).contains(str)) {
                res = caseRussian;
                break;
            }
        }

        return res;
    }

    /**
     * With money, "с" means "with" and needs the instrumental ("с рублём"). The check overrides
     * the genitive that prepCasesMap gives "с"; every other preposition goes through defineCase.
     */
    public CaseRussian defineMoneyCase(String preposition) {
        String str = preposition.toLowerCase(LocaleConstants.LOCALE_RU).replace(" ", "");
        if (str.equals("с")) {
            return CaseRussian.INSTRUMENTAL;
        }
        return defineCase(preposition);
    }

    public RussianFrontendContext getRussianFrontendContext() {
        return this.russianFrontendContext;
    }

    /**
     * The word must be a key of the noun dictionary whose value is a RussianNoun, or the cast or
     * the getForm call fails.
     */
    public String getWordForm(String word, CaseRussian cs, GramNumberEuropean gramNumberEuropean) {
        return ((RussianNoun) (this.russianFrontendContext.nounDict().get(word))).getForm(cs, gramNumberEuropean);
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public String plural(String word, int number) {
        return pluralNumberCaseNoun(word, number, CaseRussian.NOMINATIVE);
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return "а-яё";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "А-ЯЁ";
    }

    @Override
    public RussianMetaNumber numberMetaOf(String numberOrString) {
        // Ignores its argument and always returns a masculine nominative meta.
        return new RussianMetaNumber(true, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE);
    }

    @Override
    public String verbalizeRange(String from, String to) {
        return "";
    }

    @Override
    public String verbalizeDate(int day, int month, int year) {
        return verbalizeDate(day, month, year, CaseRussian.NOMINATIVE);
    }

    @Override
    public String verbalizeDay(int month, int year) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String verbalizeYear(int year) {
        return verbalizeYear(year, CaseRussian.NOMINATIVE);
    }

    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        return verbalizeTime(hours, minutes, seconds, CaseRussian.NOMINATIVE);
    }

    @Override
    public String digitSeparatorReg() {
        return "\\,";
    }

    /**
     * Example: intPart "3" and floatPart "05" give "три целых, пять сотых". The fraction has two
     * digits, so its order word is "сотая", and 5 takes the genitive plural. An empty floatPart
     * yields only the integer words plus a trailing space. Both parts go through Integer.parseInt,
     * which throws NumberFormatException on non-digits or values beyond int.
     */
    @Override
    public String verbalizeFloat(String intPart, String floatPart, RussianMetaNumber numberMeta) {
        CaseRussian caseRussian = numberMeta.getCase();
        StringBuilder builder = new StringBuilder();
        // Feminine, because the integer counts the feminine noun "целая" (три целых, одна целая).
        builder.append(verbalizeInteger(intPart,
            new RussianMetaNumber(true, GenderEuropean.FEMININE, caseRussian)));
        builder.append(" ");

        int len = floatPart.length();
        if (len > 0) {
            builder.append(
                pluralNumberCaseAdjNoun("целая", Integer.parseInt(intPart), caseRussian));
            builder.append(", ");
            if (len <= MIN_FLOAT_PART_LEN) {
                // Leading zeros drop out here, while the length kept in len still selects the
                // unit, so "05" reads as five hundredths.
                int floatNumber = Integer.parseInt(floatPart);
                RussianMetaNumber rme = new RussianMetaNumber(true, GenderEuropean.FEMININE,
                    caseRussian);
                builder.append(numberToWords.convert(floatNumber, rme));
                builder.append(" ");
                builder.append(
                    pluralNumberCaseAdjNoun(getOrderWord(len), Integer.parseInt(floatPart),
                            caseRussian));
            } else {
                builder.append("точка ");
                // Four or more fractional digits are too long for an order word, so they are
                // spoken as a plain digit sequence in masculine nominative, whatever the requested
                // case.
                builder.append(verbalizeIntegerAsSequence(floatPart, 1,
                    new RussianMetaNumber(true, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE)));

            }
        }
        return builder.toString();
    }

    @Override
    public String floatingPointWord() {
        return " точка ";
    }

    @Override
    public String floatingPointSymbolReg() {
        return "\\.";
    }

    @Override
    public String ordinalSuffixReg() {
        // Alternation of the hyphenated endings written after ordinal digits, as in "5-й" or
        // "2-го".
        return "-й|-я|-ой|-ый|-ого|-го|-му|-ю|-е|-м|-х|-ми|-ая|-мя";
    }

    /**
     * The day is rendered with a neuter meta in the requested case. The year is always genitive
     * because it is followed by "года". The result ends with a space. Example: day 5, month 3,
     * year 2000 reads the day in the given case, then the month name, then the year in genitive,
     * then "года".
     */
    public String verbalizeDate(int day, int month, int year, CaseRussian caseRussian) {
        RussianMetaNumber rme = new RussianMetaNumber(false, GenderEuropean.NEUTER, caseRussian);
        return numberToWords().convert(day, rme) + " "
            + verbalizeMonthByIdx(month) + " "
            + verbalizeYear(year, CaseRussian.GENITIVE)
            + " года ";
    }

    /**
     * Hours are required and must not be negative; there is no upper bound. Minutes and seconds
     * are optional but must fall in 0 to 59, and seconds are only read when minutes are present.
     * Hours use the masculine gender to agree with "час", while minutes and seconds use the
     * feminine. Example: 1, 21, null in nominative gives "один час двадцать одна минута".
     */
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds,
                                CaseRussian caseRussian) {

        RussianMetaNumber rmeH = new RussianMetaNumber(true, GenderEuropean.MASCULINE, caseRussian);
        RussianMetaNumber rmeM = new RussianMetaNumber(true, GenderEuropean.FEMININE, caseRussian);
        RussianMetaNumber rmeS = new RussianMetaNumber(true, GenderEuropean.FEMININE, caseRussian);
        StringBuilder builder = new StringBuilder();

        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(
                String.format(LocaleConstants.LOCALE_RU, "Illegal number of hours, it is %s.", hours));
        }
        builder.append(numberToWords.convert(hours, rmeH));
        builder.append(" ");
        builder.append(pluralNumberCaseNoun("час", hours, caseRussian));
        if (minutes != null) {
            if (!(minutes >= 0 & minutes < 60)) {
                throw new IllegalArgumentException(
                    String.format(LocaleConstants.LOCALE_RU,
                            "Illegal number of minutes, it is %s.", minutes));
            }
            builder.append(" ");
            builder.append(numberToWords.convert(minutes, rmeM));
            builder.append(" ");
            builder.append(pluralNumberCaseNoun("минута", minutes, caseRussian));

            if (seconds != null) {
                if (!(seconds >= 0 & seconds < 60)) {
                    throw new IllegalArgumentException(
                        String.format(LocaleConstants.LOCALE_RU,
                                "Illegal number of seconds, it is %s.", seconds));
                }
                builder.append(" ")
                        .append(numberToWords.convert(seconds, rmeS))
                        .append(" ")
                        .append(pluralNumberCaseNoun("секунда", seconds, caseRussian));

            }
        }
        return builder.toString();
    }

    /**
     * Works on the absolute value, so -21 is treated like 21. Example: 3 in nominative gives the
     * genitive singular ("часа"), 12 falls through to the genitive plural ("часов"), and 21 takes
     * the singular. The round-thousand check runs before the final switch, so 1000 takes the
     * genitive plural even when the dative is requested.
     */
    public String pluralNumberCaseNoun(final String word, final long number,
                                       final CaseRussian caseRussian) {

        RussianNoun noun = (RussianNoun) ((RussianFrontendContext) context()).nounDict().get(word);
        long absNumber = Math.abs(number);
        long lastDigit = absNumber % 10;
        long lastTwoDigits = absNumber % 100;
        long lastThreeDigits = absNumber % 1000;

        // 1, 21, 31, 101 ... are followed by singular
        if (lastDigit == 1 && lastTwoDigits != RNLC_ELEVEN) {
            return noun.getForm(caseRussian, GramNumberEuropean.SINGULAR);
        }
        // 2-4, 22-24, 32-34 ... take genitive singular in nominative and accusative
        else if (lastDigit >= 2 && lastDigit <= 4
            && (lastTwoDigits < RNLC_ELEVEN || lastTwoDigits > RNLC_FOURTEEN)) {

            switch (caseRussian) {
                case NOMINATIVE:
                    return noun
                        .getForm(CaseRussian.GENITIVE, GramNumberEuropean.SINGULAR);
                case GENITIVE:
                    return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
                case DATIVE:
                    return noun.getForm(CaseRussian.DATIVE, GramNumberEuropean.PLURAL);
                case ACCUSATIVE:
                    return noun
                        .getForm(CaseRussian.GENITIVE, GramNumberEuropean.SINGULAR);
                case INSTRUMENTAL:
                    return noun
                        .getForm(CaseRussian.INSTRUMENTAL, GramNumberEuropean.PLURAL);
                case PREPOSITIONAL:
                    return noun
                        .getForm(CaseRussian.PREPOSITIONAL, GramNumberEuropean.PLURAL);
                default:
                    Log.e("RussianVerbalizer",
                        String.format(Locale.ENGLISH, CASE_EXCEPTION, caseRussian));
                    return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.SINGULAR);

            }
        }
        // round thousands take genitive plural
        else if (lastThreeDigits == 0) {
            // Ignores the requested case, unlike the final switch below.
            return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
        }
        // the rest take plural forms
        switch (caseRussian) {
            case NOMINATIVE:
                return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
            case GENITIVE:
                return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
            case DATIVE:
                return noun.getForm(CaseRussian.DATIVE, GramNumberEuropean.PLURAL);
            case ACCUSATIVE:
                return noun.getForm(CaseRussian.GENITIVE, GramNumberEuropean.PLURAL);
            case INSTRUMENTAL:
                return noun
                    .getForm(CaseRussian.INSTRUMENTAL, GramNumberEuropean.PLURAL);
            case PREPOSITIONAL:
                return noun
                    .getForm(CaseRussian.PREPOSITIONAL, GramNumberEuropean.PLURAL);
            default:
                Log.e("RussianVerbalizer",
                    String.format(Locale.ROOT, CASE_EXCEPTION, caseRussian));
                return noun.getForm(CaseRussian.ACCUSATIVE, GramNumberEuropean.SINGULAR);

        }
    }

    /**
     * Passes the requested case through with masculine gender; verbalizeDate calls this with
     * GENITIVE.
     */
    public String verbalizeYear(int year, CaseRussian caseRussian) {
        RussianMetaNumber rme = new RussianMetaNumber(false, GenderEuropean.MASCULINE, caseRussian,
            true);
        return numberToWords().convert(year, rme);
    }

    @Override
    public String perWord() {
        return "в";
    }

    /**
     * Each preposition is listed with a leading capital and in lowercase only, so an all-uppercase
     * word does not match. The whole alternation is one capturing group.
     */
    public String dateTimePrepositionReg() {
        // longer prepositions come before their prefixes in the alternation
        return "(" +
                "на" + "канун" + "е" + "|" + "На" + "канун" + "е" + "|" +
                "По" + "сле" + "|" + "по" + "сле" + "|" +
                "Пе" + "ред" + "|" + "пе" + "ред" + "|" +
                "Ок" + "оло" + "|" + "ок" + "оло" + "|" +
                "Ме" + "жду" + "|" + "ме" + "жду" + "|" +
                "При" + "|" + "при" + "|" +
                "По" + "|" + "по" + "|" +
                "На" + "|" + "на" + "|" +
                "До" + "|" + "до" + "|" +
                "Об" + "|" + "об" + "|" +
                "От" + "|" + "от" + "|" +
                "О" + "|" + "о" + "|" +
                "К" + "|" + "к" + "|" +
                "С" + "|" + "с" + "|" +
                "И" + "|" + "и" + "|" +
                "В" + "|" + "в" + ")";
    }

}
