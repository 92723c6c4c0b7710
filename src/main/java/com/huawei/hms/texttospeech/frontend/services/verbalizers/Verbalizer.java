package com.huawei.hms.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

/**
 *    Converts text-based grammatical entities -- integers, floats, dates, ranges etc. -- into words.
 */

public interface Verbalizer<TNumberMeta extends TokenMetaNumber,
                            TNumToWords extends NumberToWords<TNumberMeta>> {

    /**
     * Shared frontend state this verbalizer was built with.
     */
    FrontendContext context();

    /**
     * Month names in calendar order, the order month indexes refer to.
     */
    String[] monthNames();

    /**
     * Maps a month name to its index in monthNames().
     */
    int monthSrt2Idx(String monthName);

    /**
     * Returns the form of str that agrees with number, where number is a count.
     */
    String plural(String str, int number);

    String plural(String str, Long number);

    /**
     * Verbalizes a range as a "from ... to ..." phrase
     * @param from the first item
     * @param to the last item
     * @return verbalized phrase
     */
    String verbalizeRange(String from, String to);

    /**
     * Verbalizes the year
     * @param year the year to verbalize
     * @return verbalized word(s)
     */
    String verbalizeYear(int year);

    /**
     * Verbalizes a year given as text rather than as an int.
     */
    String verbalizeYear(String numStr);

    /**
     * Verbalizes the integer part number part (combine the hundreds, tens and units)
     * @param num string representation of the integer string
     * @param metaInformation metadata about the number
     * @return verbalized number as word(s)
     */
    String verbalizeInteger(String num, TNumberMeta metaInformation);

    /**
     * @param num string representation of the integer string
     * @param metaInformation metadata about the number
     */
    String verbalizeIntegerIgnorePunctuation(String num, TNumberMeta metaInformation);

    /**
     * Verbalizes Integer.
     * @param number string representation of the integer
     * @param metaInformation metadata about the number
     */
    String verbalizeIntegerAsSingleNumber(String number, TNumberMeta metaInformation);

    /**
     * Speaks the digits of number one by one instead of as a single value, which suits digits
     * after a decimal point.
     */
    String verbalizeIntegerAsSequence(String number, int leadingZeros, TNumberMeta metaInformation);

    /**
     * Either part may be null or empty, and a verbalizer may then omit it.
     */
    String verbalizeFloat(String numStrLeft, String numStrRight, TNumberMeta metaInformation);

    /**
     * @param day Day to compose number from
     * @param month Month to compose number from
     */
    String verbalizeDay(int day, int month);

    /**
     * @param day Day to compose number from
     * @param month Month to compose number from
     * @param year to compose number from
     * @return text representation of the date
     */
    String verbalizeDate(int day, int month, int year);

    /**
     * Minute and second may be null, so a caller can ask for only the leading units.
     */
    String verbalizeTime(Integer hour, Integer minute, Integer second);

    /**
     * Creates text representation of a special symbol e.g. '%'
     *
     * @param symbol the symbol that needs a text representation
     */
    String verbalizeSpecialSymbol(String symbol);

    /**
     * Spells an all-uppercase word one letter at a time, as with abbreviations.
     */
    String spellUppercaseWordCharacterwise(String word);

    /**
     * Works out the number metadata to use when verbalizing the given token.
     */
    TNumberMeta numberMetaOf(String token);

    /**
     * A regular expression fragment, so special characters must be escaped, e.g. "\\." for a dot.
     */
    String floatingPointSymbolReg();
    /**
     * Single combined regular expression pattern that are valid at both ends of a non-word token.
     */
    String standardPatternEnd();

    /**
     * Single combined regular expression pattern that are valid at the starting of any token.
     */
    String standardPatternStart();

    /**
     * An alternation of ordinal endings that can follow a number.
     */
    String ordinalSufixReg();

    /**
     * A regular expression for the thousands separator inside a number.
     */
    String digitSeparatorReg();

    /**
     * The word spoken between the integer and fractional parts, with its spacing.
     */
    String floatingPointWord();

    String perWord();

    TNumToWords numberToWords();

    String standardPatternStartCapital();

    /**
     * A character-class body without brackets, meant to be placed inside [...].
     */
    String allCharactersReg();

    /**
     * A full character class that matches one uppercase letter.
     */
    String allUpperCaseCharactersReg();
}
