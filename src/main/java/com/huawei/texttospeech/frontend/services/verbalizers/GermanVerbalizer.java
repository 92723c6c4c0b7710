/*
 * Supplies the German side of a shared text verbalizer: regex fragments for letters and word
 * boundaries, fixed German words and symbols, and the wording of dates, day–month pairs, years and
 * ranges. The constructor reads the word-character classes from the context, which must be a
 * GermanFrontendContext. Dates and day–month pairs are built from an ordinal day number, a month
 * name looked up by index, and, for dates, a cardinal year. The number words come from the
 * injected GermanNumberToWords. Noun-number changes go through the grammatical meta objects that
 * the inflector-aware base class works with.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.GermanFrontendContext;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanNounInflector;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWords;

import java.util.Locale;

public class GermanVerbalizer extends
                              AbstractTextVerbalizerWithInflector<GermanMetaNumber,
    GramNumberEuropean,
    GermanGrammaticalNounMeta,
    GermanNumberToWords> {


    /**
     * Body of a character class without its brackets, so it can be spliced into larger classes
     * such as the boundary lookarounds below.
     */
    public static final String GERMAN_LETTER = "A-Za-zäÄöÖßüÜ'";
    /**
     * Optional minus, digits, then at most one dot group and one comma group; for "-1.234,5",
     * group 2 is "-1", group 3 is ".234" and group 4 is ",5".
     */
    public static final String NUMBER_PATTERN = "((-?\\d+)(\\.\\d+)?(,\\d+)?)";
    public static final boolean IS_CARDINAL = true;
    public static final boolean IS_NOT_CARDINAL = false;

    /**
     * Returned by numberMetaOf for every input string.
     */
    public static final GermanMetaNumber DEFAULT_META_CARDINAL = new GermanMetaNumber(
        IS_CARDINAL);
    public static final GermanMetaNumber DEFAULT_META_ORDINAL = new GermanMetaNumber(
        IS_NOT_CARDINAL);
    public static final boolean IS_NON_QUANTIFYING_NUMBER = false;
    public static final boolean IS_QUANTIFYING_NUMBER = true;
    public static final GermanMetaNumber DEFAULT_NON_QUANTIFYING_NUMBER_META = new GermanMetaNumber(
        IS_CARDINAL,
        GramNumberEuropean.SINGULAR,
        GenderEuropean.MASCULINE,
        CaseGerman.NOMINATIV,
        DefinitenessGerman.DEFINITE,
        IS_NON_QUANTIFYING_NUMBER
    );
    /**
     * Identical to DEFAULT_NON_QUANTIFYING_NUMBER_META except that the last flag is true.
     */
    public static final GermanMetaNumber DEFAULT_QUANTIFYING_NUMBER_META = new GermanMetaNumber(
        IS_CARDINAL,
        GramNumberEuropean.SINGULAR,
        GenderEuropean.MASCULINE,
        CaseGerman.NOMINATIV,
        DefinitenessGerman.DEFINITE,
        IS_QUANTIFYING_NUMBER
    );
    public static final String GERMAN_ZU = " zu ";
    public static final String AND_TAG = " und ";
    public static final String PLUS_OR_MINUS_WORD = "plus oder minus";
    public static final String PLUS_WORD = " plus ";
    public static final String MINUS_WORD = "minus";
    public static final String STAR_SYMBOL = "Sternchen";
    public static final String POUND_SYMBOL_IN_NUMERIC_CODES = "Raute";
    public static final String[] SHORT_MONTH = new String[]{"Jan", "Febr", "Feb", "Mrz", "Mär", "Apr", "Jun", "Jul", "Aug", "Sept",
        "Sep", "Okt", "Nov", "Dez"};

    public static final String[] MONTH_NAMES = new String[]{
        "Januar", "Februar", "März", "April",
        "Mai", "Juni", "Juli",
        "August", "September", "Oktober",
        "November", "Dezember"
    };

    public static final String ZERO_WORD = "null";
    public static final String GERMAN_ESZETT = "ß";
    public String allWordCharactersReg;
    public String allWordCharactersRegWithoutHyphen;


    public static String toLower(String s) {
        // A fixed locale keeps the result independent of the JVM default locale, whose case rules
        // can differ, for example for i in Turkish.
        return s.toLowerCase(Locale.GERMAN);
    }

    /** Handle separately the ß, which has no CAPITAL counterpart. */
    public static String toUpper(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        // The limit -1 keeps trailing empty pieces, so a trailing ß survives: "fuß" splits into
        // ["fu", ""] and becomes "FUß", whereas the default limit gives ["fu"] and "FU". Plain
        // toUpperCase would turn ß into "SS".
        String[] sSplit = s.split(GERMAN_ESZETT, -1);
        for (int i = 0; i < sSplit.length - 1; i++)
            stringBuilder.append(sSplit[i].toUpperCase(Locale.GERMAN)).append(GERMAN_ESZETT);
        // The last piece is appended without a following ß, so n pieces rebuild exactly n−1 ß
        // characters.
        stringBuilder.append(sSplit[sSplit.length - 1].toUpperCase(Locale.GERMAN));
        return stringBuilder.toString();
    }

    public GermanVerbalizer(FrontendContext context,
                            GermanNumberToWords numberToWords,
                            GermanNounInflector inflector) {
        super(context, numberToWords, inflector);
        // Throws ClassCastException if the context is not German.
        GermanFrontendContext germanFrontendContext = (GermanFrontendContext) context;
        this.allWordCharactersReg = germanFrontendContext.allWordCharactersReg();
        this.allWordCharactersRegWithoutHyphen = germanFrontendContext.allWordCharactersRegWithoutHyphen();
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return "a-zäöüß'";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "A-ZÄÖÜ'";
    }

    @Override
    public String allCharactersReg() {
        return allWordCharactersReg;
    }

    public String allWordCharactersRegWithoutHyphen() {
        return allWordCharactersRegWithoutHyphen;
    }

    @Override
    public String standardPatternStart() {
        // Lookbehind: the match must follow a character that is not a German letter, digit or
        // underscore, or it must be at the start of the input.
        return "(?<=[^" + GERMAN_LETTER + "\\d_]|^)";
    }


    @Override
    public String standardPatternEnd() {
        // Lookahead: also rejects a following "@", so a match cannot end right before an @ sign.
        return "(?=[^" + GERMAN_LETTER + "@\\d_]|$)";
    }

    public String standardPatternStartExcludeHyphen() {
        // Adding the hyphen to the excluded set rejects a match preceded by "-", so the "3" in
        // "x-3" does not qualify.
        return "(?<=[^\\-" + GERMAN_LETTER + "\\d_]|^)";
    }

    public String standardPatternEndExcludeHyphen() {
        // Likewise rejects a match that is directly followed by "-".
        return "(?=[^\\-" + GERMAN_LETTER + "@\\d_]|$)";
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public String perWord() {
        return "pro";
    }

    @Override
    public String fromWord() {
        return "von";
    }

    @Override
    public String toWord() {
        return "bis";
    }

    @Override
    public String plural(String s, int n) {
        return null;
    }

    public String plural(String s, GermanGrammaticalNounMeta gramMeta, int number) {
        // Maps the count to a grammatical number and delegates to the meta-aware plural overload.
        return plural(s, gramMeta, GramNumberEuropean.fromInteger(number));
    }

    @Override
    public String plural(String s, Long quantity) {
        return null;
    }

    @Override
    public String verbalizeTime(Integer hour, Integer minute, Integer second) {
        return null;
    }

    @Override
    public String verbalizeDate(int day, int month, int year) {
        return verbalizeDateDayFirst(day, month, year);

    }

    public String verbalizeDateDayFirst(int day, int month, int year) {
        // Yields "der <ordinal day> <month name>, <cardinal year>"; Locale.ROOT keeps the
        // formatting independent of the default locale.
        return String.format(Locale.ROOT, "der %s %s, %s", numberToWords.convert(day,
            new GermanMetaNumber(IS_NOT_CARDINAL)), verbalizeMonthByIdx(month), verbalizeYear(year));
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return verbalizeDayDayFirst(day, month);
    }

    public String verbalizeDayDayFirst(int day, int month) {
        // The same as verbalizeDateDayFirst without the year and its comma.
        return String.format(Locale.ROOT, "der %s %s", numberToWords.convert(day,
            new GermanMetaNumber(IS_NOT_CARDINAL)), verbalizeMonthByIdx(month));
    }

    @Override
    public String floatingPointSymbolReg() {
        // The comma is the decimal mark, while digitSeparatorReg uses the dot for digit groups, as
        // in "1.234,5".
        return ",";
    }

    @Override
    public String floatingPointWord() {
        return " Komma ";
    }

    @Override
    public String verbalizeRange(String begin, String end) {
        return String.format(Locale.ROOT, "von %s bis %s", begin, end);
    }

    @Override
    public String verbalizeYear(int year) {
        // Years are read as plain cardinals, with no German year-specific grouping applied here.
        return numberToWords().convert(year, new GermanMetaNumber(IS_CARDINAL));
    }

    @Override
    public GermanGrammaticalNounMeta modifyNumber(GermanGrammaticalNounMeta word, GramNumberEuropean number) {
        // Only gender and case are copied from the word; definiteness and the quantifying flag
        // come from the GermanMetaNumber constructor defaults, and the cardinal flag is fixed to
        // true.
        return new GermanMetaNumber(IS_CARDINAL, number, word.gender(), word.getCase());
    }

    @Override
    public String digitSeparatorReg() {
        return "\\.";
    }

    @Override
    public String ordinalSuffixReg() {
        // An ordinal is marked by a trailing dot, as in "3.", which overlaps with the digit
        // separator.
        return "\\.";
    }

    @Override
    public GermanMetaNumber numberMetaOf(String str) {
        // The string is ignored, so every number gets the plain cardinal meta.
        return DEFAULT_META_CARDINAL;
    }
}
