/*
 * Turns numbers, times, dates, years, ranges, Roman numerals and fractions found in Polish text
 * into Polish words. Number words come from the injected PolishNumberToWords, and each call passes
 * it a PolishMetaNumber that carries gender, animacy, grammatical number and case. When a method
 * gets matched text instead of a ready meta, the injected analyzer predicts the case from the
 * words around the match, and the synthesizer inflects unit and month words to fit. The base
 * verbalizer gets its regex fragments and fixed words from the override methods here.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.PolishMorphologyAnalyzer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.PolishMorphologySynthesizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.PolishNumberToWords;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Both collaborators are set in the constructor and used by most methods; the synthesizer also
 * gets the frontend context there, so it must not be used before this object is built.
 */
public class PolishVerbalizer extends
        AbstractTextVerbalizer<PolishMetaNumber, PolishNumberToWords> {

    /**
     * Label strings for declension types and genders, used as keys of the two maps built in the
     * constructor.
     */
    public static final String NOUN_TYPE_ZERO = "NOUN_TYPE_ZERO";
    public static final String NOUN_TYPE_A = "NOUN_TYPE_A";
    public static final String NOUN_TYPE_O = "NOUN_TYPE_O";
    public static final String UNCHANGEBLE = "UNCHANGEBLE";
    public static final String MASCULINE = "MASCULINE";
    public static final String FEMININE = "FEMININE";
    public static final String NEUTER = "NEUTER";
    public static final String ADJECTIVE_TYPE1 = "ADJECTIVE_TYPE1";
    public static final String ADJECTIVE_TYPE2 = "ADJECTIVE_TYPE2";
    public static final String ADJECTIVE_TYPE3 = "ADJECTIVE_TYPE3";
    public static final String NOUN_TYPE_EL = "NOUN_TYPE_EL";
    public static final String NOUN_TYPE_JKA = "NOUN_TYPE_JKA";

    /**
     * Bodies of a regex character class without the brackets; the a-z and A-Z ranges only mean a
     * range when the text is placed inside [ ].
     */
    public static final String LOWER_CHARACTERS_REG =
            "a-zą" + "ć" + "ę" + "ń" + "ó" + "ś" + "ź" + "ż" + "ł";
    public static final String UPPER_CHARACTERS_REG =
            "A-ZĄ" + "Ć" + "Ę" + "Ł" + "Ń" + "Ó" + "Ś" + "Ź" + "Ż";

    /**
     * Values for the grammatical-number slot of PolishMetaNumber.
     */
    public static final int SINGULAR = 1;
    public static final int PLURAL = 2;

    /**
     * Inclusive upper bound in verbalizeYear, but an exclusive one in verbalizeRangePl, where 3000
     * itself falls to the plain reading.
     */
    public static final int MAX_VALID_YEAR = 3000;


    public static final String TEMPLATE_WITH_SPACE = "%s %s";
    public static final String HOUR_WORD = "godzina";
    public static final String MINUTE_WORD = "minuta";
    public static final String SECOND_WORD = "sekunda";
    /**
     * Spaces on both sides, so the word can be put straight between the integral and fractional
     * readouts.
     */
    public static final String FLOATING_POINT_WORD = " i ";

    public static final String DOT_REG = "\\.";
    public static final String PER_WORD = "na";
    public static final String MINUS_SIGN = "-";
    /**
     * Preceding words after which verbalizeArbitraryTimex reads a full hours-minutes-seconds time.
     */
    public static final Set<String> HMS_PREPOSITIONS = new HashSet<>(Collections.singletonList(PER_WORD));

    /**
     * Index 0 is January in each month array, so the arrays line up by index; each holds 12
     * entries.
     */
    public static final String[] MONTH_NAMES_GEN = { "stycznia", "lutego", "marca", "kwietnia", "maja",
            "czerwca", "lipca", "sierpnia", "września", "października", "listopada", "grudnia" };
    public static final String[] MONTH_NAMES_NOM = { "styczeń", "luty", "marzec", "kwiecień", "maj", "czerwiec",
            "lipiec", "sierpień", "wrzesień", "październik", "listopad", "grudzień" };
    /**
     * Regex patterns that take an optional trailing dot; only these allow an upper-case first
     * letter, while the full names are lower case.
     */
    public static final String[] MONTH_SHORTENINGS_REG = { "[sS]ty\\.?", "[lL]ut\\.?", "[mM]ar\\.?",
            "[kK]wi\\.?", "[mM]aj\\.?", "[cC]ze\\.?",
            "[lL]ip\\.?", "[sS]ie\\.?", "[Ww]rz\\.?",
            "[Pp]aź\\.?", "[Ll]is\\.?", "[Gg]ru\\.?" };
    /**
     * Locative month forms, used only as alternatives in getMonthReg.
     */
    public static final String[] MONTH_NAMES_LOC = { "styczniu", "lutym", "marcu","kwietniu",
            "maju", "czerwcu", "lipcu", "sierpniu",  "wrześniu", "październku", "listopadzie", "grudniu"};

    public PolishMorphologyAnalyzer morphologyAnalyzer;
    public PolishMorphologySynthesizer morphologySynthesizer;

    /**
     * Both maps are filled once in the constructor and handed out by reference through the
     * accessors at the end of the class.
     */
    public final HashMap<String, Integer> currencyDictionaryToDeclinationType;
    public final HashMap<String, GenderEuropean> currencyDictionaryToGender;

    public static final String ILLEGAL_ARGUMENT_EXCEPTION_TEMPLATE =
            "Illegal number of time units, it is %s.";

    public PolishVerbalizer(PolishFrontendContext frontendContext,
                            PolishNumberToWords numberToWords,
                            PolishMorphologyAnalyzer morphologyAnalyzer,
                            PolishMorphologySynthesizer morphologySynthesizer) {
        super(frontendContext, numberToWords);

        this.morphologyAnalyzer = morphologyAnalyzer;
        this.morphologySynthesizer = morphologySynthesizer;
        morphologySynthesizer.setFrontendContext(frontendContext);
        // Anonymous HashMap subclass filled by an instance initializer; the subclass is why it
        // declares its own serialVersionUID.
        currencyDictionaryToDeclinationType =
                new HashMap<String, Integer>() {
                    public static final long serialVersionUID = 667975146986183169L;
                    {
                        put(NOUN_TYPE_ZERO, 0);
                        put(NOUN_TYPE_A, 1);
                        put(NOUN_TYPE_O, 2);
                        // The only negative code, kept apart from the 0 to 7 codes of the
                        // declension types.
                        put(UNCHANGEBLE, -1);
                        put(ADJECTIVE_TYPE1, 3);
                        put(ADJECTIVE_TYPE2, 4);
                        put(ADJECTIVE_TYPE3, 5);
                        put(NOUN_TYPE_EL, 6);
                        put(NOUN_TYPE_JKA, 7);
                    }
                };
        currencyDictionaryToGender =
                new HashMap<String, GenderEuropean>() {
                    public static final long serialVersionUID = 6049532785538635345L;
                    {
                        put(MASCULINE, GenderEuropean.MASCULINE);
                        put(FEMININE, GenderEuropean.FEMININE);
                        put(NEUTER, GenderEuropean.NEUTER);
                    }
                };
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return LOWER_CHARACTERS_REG;
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return UPPER_CHARACTERS_REG;
    }

    @Override
    public PolishMetaNumber numberMetaOf(String text) {
        return new PolishMetaNumber();
    }

    @Override
    public String verbalizeFloat(String integralPartAsString,
                                 String fractionalPartAsString,
                                 PolishMetaNumber numberMeta) {
        // The sign is read from the string because Integer.parseInt("-0") gives 0, so for "-0.5"
        // the minus would be lost after parsing.
        boolean isPositive = true;
        if (integralPartAsString.startsWith(MINUS_SIGN)) {
            isPositive = false;
        }

        // The fractional length is passed next to its parsed value so leading zeros survive: "05"
        // and "5" both parse to 5, but with lengths 2 and 1.
        return numberToWords.verbalizeFloat(
                Integer.parseInt(integralPartAsString),
                Integer.parseInt(fractionalPartAsString),
                fractionalPartAsString.length(),
                numberMeta,
                isPositive);
    }

    @Override
    public String verbalizeTime(Integer hoursCuCol, Integer minutesCuCol, Integer secondsCuCol) {
        // A default meta goes down the same validated path as verbalizeTimeWithMeta.
        return verbalizeTimeWithMeta(hoursCuCol, minutesCuCol, secondsCuCol, new PolishMetaNumber());
    }

    @Override
    public String verbalizeDate(int dayOfMonth, int monthIdx, int year) {
        return verbalizeDateDayFirst(dayOfMonth, monthIdx, year, new PolishMetaNumber());
    }

    public String verbalizeDateDayFirst(int dayOfMonth, int monthIdx, int year,
                                        PolishMetaNumber meta) {
        // Reads day, then month, then year; the day takes the caller's meta, and the year is
        // always genitive or digits, through verbalizeYear.
        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE + " %s",
                numberToWords.convert(dayOfMonth, meta),
                verbalizeMonthByIdx(monthIdx),
                verbalizeYear(year));
    }

    @Override
    public String verbalizeDay(int dayOfMonth, int monthIdx) {
        // Puts the month before the day, and reads the day as masculine inanimate singular
        // genitive, whatever the caller's context.
        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE,
                verbalizeMonthByIdx(monthIdx),
                numberToWords.convert(dayOfMonth,
              new PolishMetaNumber(false, GenderEuropean.MASCULINE,
                      AnimityEuropean.INANIM, SINGULAR, CaseEuropean.GEN)));
    }

    /**
     * Day and month without a year, the day in the form the meta gives ("pierwszego stycznia").
     */
    public String verbalizeDayWithMeta(Integer dayOfMonth, Integer monthIdx, PolishMetaNumber meta) {
        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE,
                numberToWords.convert(dayOfMonth, meta),
                verbalizeMonthByIdx(monthIdx));
    }

    private String verbalizeTimeH(int hours, PolishMetaNumber meta) {
        // Only the case comes from the caller; the flag is set when hours reach 24, and gender is
        // fixed to feminine.
        meta = new PolishMetaNumber(hours >= 24,
                GenderEuropean.FEMININE,
                AnimityEuropean.INANIM,
                SINGULAR,
                meta.getCase());

        return numberToWords.convert(hours, meta);
    }

    private String verbalizeTimeHm(int hours, int minutes, PolishMetaNumber meta) {
        // The flag is set as soon as either unit leaves the clock range, for example 25:10 or
        // 10:75.
        boolean isPapeano = (hours >= 24)
                || (minutes >= 60);
        meta = new PolishMetaNumber(isPapeano,
                GenderEuropean.FEMININE,
                AnimityEuropean.INANIM,
                SINGULAR,
                meta.getCase());
        String hoursPart = numberToWords.convert(hours, meta);

        meta.setNumber(hours);
        // Minutes are always read with the flag set, in the nominative, whatever case the hours
        // take.
        meta = new PolishMetaNumber(true,
                GenderEuropean.FEMININE,
                AnimityEuropean.INANIM,
                SINGULAR,
                CaseEuropean.NOM);
        String minutesPart = numberToWords.convert(minutes, meta);

        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE, hoursPart, minutesPart);
    }

    private String verbalizeTimeHms(int hours,
                                    int minutes,
                                    int seconds,
                                    PolishMetaNumber meta) {
        // When called from verbalizeTimeWithMeta, minutes and seconds are already checked to be
        // below 60, so there only hours of 24 or more set this flag; verbalizeArbitraryTimex calls
        // it without those checks.
        boolean isPapeano = (hours >= 24)
                || (minutes >= 60)
                || (seconds >= 60);
        PolishMetaNumber metaPlural = new PolishMetaNumber(
                isPapeano,
                GenderEuropean.FEMININE,
                AnimityEuropean.INANIM,
                SINGULAR,
                meta.getCase()
        );

        String hoursPart = numberToWords.convert(hours, metaPlural);
        // Under the flag, the form of the hour word is predicted from the hour count, so "godzina"
        // agrees with the number; otherwise the feminine singular meta in the caller's case is
        // kept.
        if (isPapeano) {
            metaPlural = morphologyAnalyzer.predictUnitFormByNumber(hours,
                    meta.getCase());
        }
        String hourForm = morphologySynthesizer.setForm(HOUR_WORD, metaPlural);
        // Minutes and seconds share one meta with the flag set and the nominative case.
        metaPlural = new PolishMetaNumber(true,
                GenderEuropean.FEMININE,
                AnimityEuropean.INANIM,
                SINGULAR,
                CaseEuropean.NOM);
        String minutesPart = numberToWords.convert(minutes, metaPlural);
        String secondsPart = numberToWords.convert(seconds, metaPlural);

        // The unit words for minutes and seconds stay nominative on the clock reading and follow
        // the caller's case only under the flag.
        CaseEuropean caseReq = CaseEuropean.NOM;
        if (isPapeano) {
            caseReq = meta.getCase();
        }
        String minutesForm = morphologySynthesizer.setForm(
                MINUTE_WORD, morphologyAnalyzer.predictUnitFormByNumber(minutes, caseReq));
        String secondsForm = morphologySynthesizer.setForm(
                SECOND_WORD, morphologyAnalyzer.predictUnitFormByNumber(seconds, caseReq));

        // Result has six space-joined parts: number and unit word for hours, then minutes, then
        // seconds.
        return String.format(Locale.ROOT,
                TEMPLATE_WITH_SPACE + " " + TEMPLATE_WITH_SPACE + " " + TEMPLATE_WITH_SPACE,
                hoursPart, hourForm,
                minutesPart, minutesForm,
                secondsPart, secondsForm);
    }

    /*
       Combines hours, minutes, seconds to one string.
    */
    public String verbalizeTimeWithMeta(Integer hoursCuCol,
                                        Integer minutesCuCol,
                                        Integer secondsCuCol,
                                        PolishMetaNumber meta) {
        // Only negative hours are rejected; hours of 24 or more are passed on and set the flag in
        // the helpers.
        if (hoursCuCol < 0) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                    ILLEGAL_ARGUMENT_EXCEPTION_TEMPLATE,
                    hoursCuCol));
        }
        // Minutes are read only if present and either non-zero or followed by seconds: (14, 0,
        // null) reads just the hour, (14, 0, 0) reads all three, and with minutes null any seconds
        // are not read.
        if ((minutesCuCol != null) && (minutesCuCol != 0 || secondsCuCol != null)) {
            if (minutesCuCol < 0 || minutesCuCol >= 60) {
                throw new IllegalArgumentException(
                        String.format(Locale.ROOT,
                                ILLEGAL_ARGUMENT_EXCEPTION_TEMPLATE,
                                minutesCuCol));
            }
            if (secondsCuCol != null) {
                if (secondsCuCol < 0 || secondsCuCol >= 60) {
                    throw new IllegalArgumentException(
                            String.format(Locale.ROOT,
                                    ILLEGAL_ARGUMENT_EXCEPTION_TEMPLATE,
                                    secondsCuCol));
                }
                return verbalizeTimeHms(hoursCuCol,
                        minutesCuCol,
                        secondsCuCol,
                        meta);
            }

            return verbalizeTimeHm(hoursCuCol, minutesCuCol, meta);
        }

        return verbalizeTimeH(hoursCuCol, meta);
    }

    private String getPreviousWord(Matcher m, String text) {
        // Only the text before group 1 is used, so the matcher must define at least one group.
        String prevText = text.substring(0, m.start(1)).trim();
        // Dots and commas are dropped before splitting, so "Spotkanie, na 10:30" gives the last
        // word "na".
        prevText = prevText.replaceAll("[,.]", "");
        if (prevText.length() > 0) {
            // Lower-cased with the English locale and split on single spaces, so the result can be
            // compared with HMS_PREPOSITIONS directly.
            String[] words = prevText.trim().toLowerCase(Locale.ENGLISH).split(" ");
            if (words.length > 0) {
                return words[words.length - 1];
            }
        }

        // An empty string means the match starts the text, or only punctuation and spaces come
        // before it.
        return "";
    }

    private String getNextSymbol(Matcher m, String text) {
        // Returns the first non-blank character after group 1, or an empty string when nothing
        // follows.
        String nextTxt = text.substring(m.end(1)).trim();
        if (nextTxt.length() > 0) {
            return nextTxt.substring(0, 1);
        }
        return "";
    }




    /*
    Without a preceding word, or after "na", the time is read as hours, minutes and seconds.
    Otherwise each present unit is read with its unit word in the predicted case.
    */
    public String verbalizeArbitraryTimex(Matcher m,
                                          Integer hours,
                                          Integer minutes,
                                          Integer seconds,
                                          String text) {
        String prevWord = getPreviousWord(m, text);
        String prevTxt = text.substring(0, m.start(1)).trim();
        prevTxt = prevTxt.replaceAll("[,.]", "");
        String nextTxt = text.substring(m.end(1)).trim();
        nextTxt = nextTxt.replaceAll("[,.]", "");
        //we don't have the case. We need to predict it.
        //we don't care about gender and animation
        PolishMetaNumber meta =
                morphologyAnalyzer().predictMetaForTime(prevTxt, nextTxt);
        // Here all three values go to verbalizeTimeHms, which unboxes them, so this path is taken
        // only when minutes and seconds are both present.
        if ((prevWord.equals("") || HMS_PREPOSITIONS.contains(prevWord))
                && minutes != null && seconds != null) {
            return verbalizeTimeHms(hours, minutes, seconds, meta);
        }

        // Fallback reading: each present unit gives its number followed by its unit word, with
        // single spaces only between the units that are present; for hours 2 and seconds 5 with
        // minutes null, the minutes part is left out.
        StringBuilder sb = new StringBuilder();
        CaseEuropean caseReq = meta.getCase();
        if (hours != null) {
            sb.append(verbalizeInteger(Integer.toString(hours), meta)).append(" ");
            // The unit word is inflected from its own count in the predicted case, while the
            // number itself uses the predicted meta unchanged.
            PolishMetaNumber unitMeta =
                    morphologyAnalyzer.predictUnitFormByNumber(hours, caseReq);
            sb.append(morphologySynthesizer.setForm(HOUR_WORD, unitMeta));
            if (minutes != null || seconds != null) {
                sb.append(" ");
            }
        }

        if (minutes != null) {
            PolishMetaNumber unitMeta =
                    morphologyAnalyzer.predictUnitFormByNumber(minutes, caseReq);
            String form = morphologySynthesizer.setForm(MINUTE_WORD, unitMeta);
            sb.append(verbalizeInteger(Integer.toString(minutes), meta)).append(" ").append(form);
            if (seconds != null) {
                sb.append(" ");
            }
        }

        if (seconds != null) {
            PolishMetaNumber unitMeta =
                    morphologyAnalyzer.predictUnitFormByNumber(seconds, caseReq);
            String form = morphologySynthesizer.setForm(SECOND_WORD, unitMeta);
            sb.append(verbalizeInteger(Integer.toString(seconds), meta)).append(" ").append(form);
        }

        return sb.toString();
    }

    @Override
    public String plural(String text, Long number) {
        // The count is ignored; every call returns the masculine inanimate nominative plural form
        // of the text.
        return morphologySynthesizer.setForm(text,
                new PolishMetaNumber(true, GenderEuropean.MASCULINE,
                        AnimityEuropean.INANIM, PLURAL, CaseEuropean.NOM));
    }

    @Override
    public String plural(String text, int number) {
        return morphologySynthesizer.setForm(text,
                new PolishMetaNumber(true, GenderEuropean.MASCULINE,
                        AnimityEuropean.INANIM, PLURAL, CaseEuropean.NOM));
    }

    @Override
    public String verbalizeYear(int year) {
        // Years from 100 to 3000 inclusive are read as masculine genitive words, for example 1990;
        // 99 or 3001 come back as digits.
        if (year >= 100 && year <= MAX_VALID_YEAR) {
            return numberToWords().convert(
                    year,
                    new PolishMetaNumber(false,
                            GenderEuropean.MASCULINE,
                            AnimityEuropean.INANIM, SINGULAR,
                            CaseEuropean.GEN));
        } else {
            return Integer.toString(year);
        }
    }

    public String verbalizeYearWithMeta(int year, PolishMetaNumber meta) {
        // Only the case is taken from the caller's meta; gender, animacy and number are fixed, and
        // no range check is made.
        final CaseEuropean casus = meta.getCase();

        return
                numberToWords().convert(
                        year,
                        new PolishMetaNumber(false,
                                GenderEuropean.MASCULINE,
                                AnimityEuropean.INANIM, SINGULAR,
                                casus));
    }

    public String verbalizeRangePl(int startMonthNum, int endMonthNum) {
        PolishMetaNumber numberMeta = new PolishMetaNumber();

        // Both values must lie in 1000 to 2999 to be read as years in the form "od X do Y" in the
        // genitive.
        if (startMonthNum < MAX_VALID_YEAR && startMonthNum >= 1000
                && endMonthNum < MAX_VALID_YEAR && endMonthNum >= 1000) {
            numberMeta.setCase(CaseEuropean.GEN);
            return String.format(Locale.ROOT, "od %s do %s",
                    verbalizeYearWithMeta(startMonthNum, numberMeta),
                    verbalizeYearWithMeta(endMonthNum, numberMeta));
        } else {
            // Other pairs are read as two default-meta numbers joined by a single space, with no
            // linking word.
            return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE,
                    numberToWords.convert(startMonthNum, numberMeta),
                    numberToWords.convert(endMonthNum, numberMeta));
        }
    }

    public String verbalizeRomanInContext(Matcher m, String text) {
        // The two arrays line up by index, ordered from the largest value down, with the
        // subtractive pairs placed next to the symbol they come before.
        final String digits[] = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
        final int values[] = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
        String romanNumeral = m.group(0);

        int resultNumber = 0, i = 0;
        //it can be a single letter. accept and read only when the context predicts an ordinal
        String prevTxt = text.substring(0, m.start(0)).trim();
        prevTxt = prevTxt.replaceAll("[,.]", "");
        // Not trimmed, so the analyzer can tell a suffix written onto the numeral from a separate
        // word.
        String nextTxt = text.substring(m.end(0));
        nextTxt = nextTxt.replaceAll("[,.]", "");

        if ((romanNumeral.equals("V") || romanNumeral.equals("X") || romanNumeral.equals("I")
                || romanNumeral.equals("L"))
                && !morphologyAnalyzer.predictOrdinal(prevTxt, nextTxt)) {
            return m.group(0);
        }

        // Greedy scan: each symbol is added as long as it repeats at the current position. For
        // "XIV": X gives 10 and i=1; "IV" then matches at 1, giving 14 and i=3, which ends the
        // input.
        for (int loop = 0; loop < digits.length; loop++) {
            String digit = digits[loop];
            int value = values[loop];

            int step = digit.length();
            while (i + step <= romanNumeral.length()
                    && romanNumeral.substring(i, digit.length() + i).equals(digit)) {
                resultNumber += value;
                i += digit.length();

                // Stops repeating this symbol when too few characters remain for another copy of
                // it.
                if (romanNumeral.length() < i + digit.length()) {
                    break;
                }
            }
        }

        // The case and other grammatical slots come from the context; clearing the cardinal flag
        // then changes how the sum is read.
        PolishMetaNumber meta =
                morphologyAnalyzer().predictMetaForNumber(prevTxt, nextTxt);
        meta.setCardinal(false);
        return verbalizeInteger(Integer.toString(resultNumber), meta);
    }

    @Override
    public String verbalizeRange(String lFromVcCol, String lToVcCol) {
        // One default meta serves both ends; they are joined with a space and no linking word.
        PolishMetaNumber meta = new PolishMetaNumber();
        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE,
                verbalizeInteger(lFromVcCol, meta),
                verbalizeInteger(lToVcCol, meta));
    }

    public String verbalizeFraction(Matcher m, String num, String denom, String text) {
        String prevTxt = text.substring(0, m.start(1)).trim();
        prevTxt = prevTxt.replaceAll("[,.]", "");
        String nextTxt = text.substring(m.end(1)).trim();
        nextTxt = nextTxt.replaceAll("[,.]", "");
        // The numerator takes the case predicted from the context and is forced to feminine.
        PolishMetaNumber meta =
                morphologyAnalyzer().predictMetaForNumber(prevTxt, nextTxt);
        //gender f is hardcoded
        meta.setGender(GenderEuropean.FEMININE);

        // A fresh meta is used so the denominator takes only the case from the prediction,
        // together with feminine gender and a cleared cardinal flag.
        PolishMetaNumber meta2 = new PolishMetaNumber();
        meta2.setCase(meta.getCase());
        meta2.setGender(GenderEuropean.FEMININE);
        meta2.setCardinal(false);
        return String.format(Locale.ROOT, TEMPLATE_WITH_SPACE,
                verbalizeInteger(num, meta),
                verbalizeInteger(denom, meta2));
    }

    @Override
    public String[] langMonthNames() {
        // Genitive names are returned, the forms used after a day number.
        return MONTH_NAMES_GEN;
    }

    public String verbalizeMonthYear(int month, int year, PolishMetaNumber meta) {
        // The month is a zero-based index into MONTH_NAMES_NOM, and a value outside 0 to 11 throws
        // ArrayIndexOutOfBoundsException; the meta inflects only the month word.
        String monthWord = morphologySynthesizer.setForm(
                MONTH_NAMES_NOM[month], meta);
        // The year ignores the meta and follows verbalizeYear's range rule, so years outside 100
        // to 3000 stay as digits.
        String yearReadout = verbalizeYear(year);

        return String.format(Locale.ROOT, "%s %s", monthWord, yearReadout);
    }

    public String getMonthReg() {
        // One capture group of alternatives tried from left to right: genitive, abbreviations,
        // nominative, then locative. Because the genitive names come first, "lutego" is matched
        // whole and not as the abbreviation "lut".
        return String.format(Locale.ROOT, "(%s|%s|%s|%s)",
                StringUtils.join("|", MONTH_NAMES_GEN),
                StringUtils.join("|", MONTH_SHORTENINGS_REG),
                StringUtils.join("|", MONTH_NAMES_NOM),
                StringUtils.join("|", MONTH_NAMES_LOC));
    }

    @Override
    public String digitSeparatorReg() {
        // The comma is the digit separator, while the decimal point is the dot from
        // floatingPointSymbolReg.
        return ",";
    }

    @Override
    public String allCharactersReg() {
        // Joins the two class bodies, so the result also belongs inside [ ].
        return allLowerCaseCharactersReg() + allUpperCaseCharactersReg();
    }

    @Override
    public String ordinalSuffixReg() {
        // Bare alternation with no group, so a caller has to wrap it before adding anything next
        // to it.
        return "szy|gi|ci|ty|my|ny|sze|gie|cie|te|me|ne|sza|ga|cia|ta|ma|na|go|ego";
    }

    @Override
    public String perWord() {
        return PER_WORD;
    }

    @Override
    public String floatingPointWord() {
        return FLOATING_POINT_WORD;
    }

    @Override
    public String floatingPointSymbolReg() {
        return DOT_REG;
    }

    /**
     * These accessors return the fields themselves, so changes made through them reach this
     * verbalizer too.
     */
    public PolishMorphologyAnalyzer morphologyAnalyzer() {
        return morphologyAnalyzer;
    }

    public PolishMorphologySynthesizer morphologySynthesizer() {
        return morphologySynthesizer;
    }

    public HashMap<String, Integer> currencyDictionaryToDeclinationType() {
        return currencyDictionaryToDeclinationType;
    }

    public HashMap<String, GenderEuropean> currencyDictionaryToGender() {
        return currencyDictionaryToGender;
    }
}
