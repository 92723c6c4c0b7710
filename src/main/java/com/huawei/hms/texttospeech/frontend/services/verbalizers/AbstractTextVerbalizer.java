/*
 * Shared base for language verbalizers that turn digit strings, month names and special symbols
 * into spoken text. Each numeric value goes to the injected NumberToWords, while subclasses supply
 * the language pieces: month names, separator and ordinal regexes, year reading and plural forms.
 * The constructor precomputes a map from each month regex in the context to its spoken name.
 * monthSrt2Idx and verbalizeMonth both look a token up by requiring one of those regexes to match
 * the whole token. The integer entry points choose between reading the value as one number and
 * reading it in digit groups.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractTextVerbalizer<TNumberMeta extends TokenMetaNumber,
    TNumberToWords extends NumberToWords<TNumberMeta>>
    implements Verbalizer<TNumberMeta, TNumberToWords> {

    public TNumberToWords numberToWords;
    /**
     * Filled once by the constructor; its keys are the same Pattern objects as in
     * ctx.monthReg2Idx(), which lets monthSrt2Idx look the index back up with the matching key.
     */
    public Map<Pattern, String> pattern2month;
    public final FrontendContext ctx;
    public static final int DIGITS_GROUP_LENGTH = 1;
    /**
     * Longer integer strings are read digit by digit in verbalizeInteger instead of being parsed;
     * twelve digits stays well inside the long range.
     */
    public static final int MAX_DIGITS_IN_NUMBER = 12;
    public static final int VERBALIZE_EVERY_SINGLE_DIGIT = 1;
    public static final int VERBALIZE_EVERY_TWO_DIGITS = 2;

    /**
     * Cap used by plural(String, Long): any count of 1000 or more is passed on as 1000 when
     * picking the word form.
     */
    public static final int DEFAULT_PLURAL_FORM_NUMBER = 1000;

    public AbstractTextVerbalizer(FrontendContext ctx, TNumberToWords numberToWords) {
        if (ctx == null || numberToWords == null) {
            throw new NullPointerException();
        }
        this.ctx = ctx;
        this.numberToWords = numberToWords;
        this.pattern2month = new HashMap<>();
        // langMonthNames runs here, inside the superclass constructor and before any subclass
        // field is assigned, so it must not depend on subclass instance fields (ChineseVerbalizer
        // returns a static array).
        for (Pattern p : ctx.monthReg2Idx().keySet()) {
            pattern2month.put(p, this.verbalizeMonthByIdx(ctx.monthReg2Idx().get(p)));
        }
    }

    @Override
    public FrontendContext context() {
        return this.ctx;
    }

    @Override
    public String[] monthNames() {
        return this.langMonthNames();
    }

    @Override
    public int monthSrt2Idx(String monthStr) {
        // HashMap order is unspecified, so if more than one month regex fully matches the same
        // string, which index is returned is not fixed.
        for (Pattern p : this.pattern2month.keySet()) {
            Matcher m = p.matcher(monthStr);
            if (m.find()) {
                // find() alone would accept a match inside a longer string; comparing the matched
                // text with the whole input requires the entire token to be a month, e.g. a
                // pattern matching "Mar" rejects "Mart".
                if (m.group().equals(monthStr)) {
                    return this.ctx.monthReg2Idx().get(p);
                }
            }
        }
        throw new IllegalArgumentException("Month pattern is not found.");
    }

    @Override
    public final TNumberToWords numberToWords() {
        return this.numberToWords;
    }

    @Override
    public String plural(String word, Long n) {
        // Counts below 1000 keep their value, so 5 becomes plural(word, 5) while 2500 becomes
        // plural(word, 1000); a null count fails on unboxing.
        if (n < DEFAULT_PLURAL_FORM_NUMBER) { // it requires int type despite of long requested
            return plural(word, n.intValue());
        }
        return plural(word, DEFAULT_PLURAL_FORM_NUMBER);
    }

    @Override
    public abstract String digitSeparatorReg();

    @Override
    public abstract String floatingPointSymbolReg();

    @Override
    public abstract String floatingPointWord();

    public abstract String[] langMonthNames();

    @Override
    public abstract String ordinalSufixReg();

    @Override
    public String spellUppercaseWordCharacterwise(String word) {
        // Only upper-cases with root-locale rules; the two-argument overload below is the one that
        // inserts spaces.
        return word.toUpperCase(Locale.ROOT);
    }

    /**
     * Standard pattern end not special chars possible before end.
     */
    @Override
    public String standardPatternEnd() {
        // The lookahead needs one following character that is not a language letter, a digit or an
        // underscore, so it never matches at the very end of the input.
        return String.format(Locale.ROOT, "(?=[^%s\\d_])", this.allCharactersReg());
    }

    /**
     * Standard pattern alphabetic not special chars possible before start.
     */
    @Override
    public String standardPatternStart() {
        // Mirror of the end pattern: a preceding non-letter, non-digit, non-underscore character
        // is required, so it never matches at the start of the input.
        return String.format(Locale.ROOT, "(?<=[^%s\\d_])", this.allCharactersReg());
    }

    /**
     * Generates spoken form Integer strings, for instance "17" becomes "seventeen".
     */
    @Override
    public String verbalizeInteger(String integerNumber, TNumberMeta metaNumber) {
        // Parsing would drop leading zeros, so "007" is read digit by digit; over-long strings
        // take the same path. An empty string passes this test and is handled below.
        if (integerNumber.startsWith("0") || integerNumber.length() > MAX_DIGITS_IN_NUMBER) {
            return verbalizeIntegerAsSequence(integerNumber, VERBALIZE_EVERY_SINGLE_DIGIT, metaNumber);
        }

        if ("".equals(integerNumber)) {
            return "";
        }

        // Any non-digit character makes parseLong throw NumberFormatException.
        Long l = Long.parseLong(integerNumber);
        return this.numberToWords.verbalizeInteger(l, metaNumber);
    }

    @Override
    public String verbalizeIntegerAsSequence(String integerNumber, int groupLength, TNumberMeta metaNumber) {
        StringBuilder sb = new StringBuilder();
        // Groups are cut from the left and only the last may be shorter: "12345" with groupLength
        // 2 gives "12", "34", "5", joined by single spaces.
        for (int i = 0; i < integerNumber.length(); i = i + groupLength) {
            String numberGroupStr;
            if ((i + groupLength) < integerNumber.length()) {
                numberGroupStr = integerNumber.substring(i, i + groupLength);
            } else {
                numberGroupStr = integerNumber.substring(i, integerNumber.length());
            }

            // A multi-digit group with a leading zero is re-read digit by digit so the zero is
            // spoken: "05" yields the words for 0 and 5 instead of just 5.
            if (groupLength > VERBALIZE_EVERY_SINGLE_DIGIT && numberGroupStr.startsWith("0")) {
                sb.append(verbalizeIntegerAsSequence(numberGroupStr, VERBALIZE_EVERY_SINGLE_DIGIT, metaNumber));
            } else {
                Long numberGroup = Long.parseLong(numberGroupStr);
                sb.append(this.numberToWords.verbalizeInteger(numberGroup, metaNumber));
            }

            if ((i + groupLength) < integerNumber.length()) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public String verbalizeIntegerAsSingleNumber(String integerNumber, TNumberMeta metaNumber) {
        StringBuilder sb = new StringBuilder();
        // With DIGITS_GROUP_LENGTH of 1, each character is parsed and read alone, so "42" yields
        // the words for 4 and 2 separated by a space.
        for (int i = 0; i < integerNumber.length(); i = i + DIGITS_GROUP_LENGTH) {
            String numberGroupStr;
            if ((i + DIGITS_GROUP_LENGTH) < integerNumber.length()) {
                numberGroupStr = integerNumber.substring(i, i + DIGITS_GROUP_LENGTH);
            } else {
                numberGroupStr = integerNumber.substring(i, integerNumber.length());
            }

            Long n = Long.parseLong(numberGroupStr);
            sb.append(this.numberToWords.verbalizeInteger(n, metaNumber));

            if ((i + DIGITS_GROUP_LENGTH) < integerNumber.length()) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Removes dots, commas, apostrophes and whitespace before verbalizing the integer.
     */
    @Override
    public String verbalizeIntegerIgnorePunctuation(String integerWithPunctuation, TNumberMeta metaNumber) {
        // E.g. "1'234 567" becomes "1234567"; a dot also counts as a separator here, so "1.5" is
        // read as 15.
        String integerWithoutDigSep = integerWithPunctuation.replaceAll("(\\.|\\,|\\'|\\s)", "");
        long l = Long.parseLong(integerWithoutDigSep);
        return this.numberToWords.verbalizeInteger(l, metaNumber);
    }

    public String verbalizeMonth(String monthStr) {
        for (Map.Entry<Pattern, String> e : pattern2month.entrySet()) {
            Matcher m = e.getKey().matcher(monthStr);
            if (m.find() && m.group().equals(monthStr)) {
                return e.getValue();
            }
        }
        throw new IllegalArgumentException("Month pattern is not found.");
    }

    /**
     * The index is 1-based: 1 maps to monthNames()[0] and 12 to the last entry.
     */
    public String verbalizeMonthByIdx(int idx) {
        if (idx < 1 || idx > 12) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Month idx %d does not exists.", idx));
        }

        return this.monthNames()[idx - 1];
    }

    @Override
    public String verbalizeSpecialSymbol(String symbol) {
        // There is no fallback: a symbol missing from the context dictionary throws instead of
        // being spoken as is.
        Map<String, String> symbolsMap = this.ctx.specialSymbolDict();
        String verbalizedForm = symbolsMap.get(symbol);
        if (verbalizedForm == null) {
            throw new IllegalArgumentException(
                String.format(Locale.ROOT, "Special symbol %s does is not found in special symbol dictionary.", symbol));
        }
        return verbalizedForm;
    }

    @Override
    public String verbalizeYear(String year) {
        // Non-numeric input throws NumberFormatException; the int overload is supplied by
        // subclasses.
        return verbalizeYear(Integer.parseInt(year));
    }

    public String spellUppercaseWordCharacterwise(String word, Locale lang) {
        // Every character gets a space after it, so the result keeps a trailing space ("LCD" gives
        // "L C D "); the dot does not match line terminators, so those get no space.
        return word.replaceAll("(.{1})", "$1 ");// e.g. LCD -> L C D
    }

}
