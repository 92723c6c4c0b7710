/*
 * Base verbalizer that turns numbers, floats, months, currency keys, special symbols and uppercase
 * words into spoken text for one language. Integer values go to the NumberToWords converter, and
 * lookup tables (month patterns, currency, phonemes, special symbols) come from the
 * FrontendContext. The constructor calls subclass hooks (langMonthNames via verbalizeMonthByIdx,
 * and floatingPointSymbolReg) before any subclass constructor body has run, so those
 * implementations must not depend on subclass fields. It also adds alias keys to the context's
 * currency dictionary, which other users of that context will see.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractTextVerbalizer<TNumberMeta extends TokenMetaNumber,
    TNumberToWords extends NumberToWords<TNumberMeta>> implements Verbalizer<TNumberMeta, TNumberToWords> {
    public static final int DIGITS_GROUP_LENGTH = 1;
    public static final int MAX_DIGITS_IN_NUMBER = 12;
    public static final int DEFAULT_PLURAL_FORM_NUMBER = 1000;
    public static final int LIST_SIZE_WITHOUT_FLOAT = 2;
    public static final int INTEGER_PART_GROUP_IN_FLOAT_REGEX = 1;
    /**
     * Group numbers assume the regex "(-?\d+)((SYM(\d+))?)": group 1 is the signed integer, 2 is
     * the optional tail, 3 is the symbol plus digits and 4 is the digits alone; capturing groups
     * inside floatingPointSymbolReg would shift them.
     */
    public static final int FRACTIONAL_PART_GROUP_IN_FLOAT_REGEX = 4;
    public final Pattern floatNumberRegex;
    public final String floatNumberRegexString;
    public TNumberToWords numberToWords;
    public final FrontendContext ctx;
    public Map<Pattern, String> pattern2month;
    public Set<String> currencyKeySet;
    public Set<String> fullCurrencyKeySet;

    public AbstractTextVerbalizer(FrontendContext ctx, TNumberToWords numberToWords) {
        Objects.requireNonNull(ctx);
        Objects.requireNonNull(numberToWords);
        this.ctx = ctx;
        this.numberToWords = numberToWords;
        pattern2month = new HashMap<>();
        // Each month regex from the context is paired with its spoken name, found by its 1-based
        // month index.
        for (Map.Entry<Pattern, Integer> entry : ctx.monthReg2Idx().entrySet()) {
            pattern2month.put(entry.getKey(), verbalizeMonthByIdx(entry.getValue()));
        }
        initCurrencyKeySet();
        floatNumberRegexString = StringHelper
            .newBuilder("(-?\\d+)((").append(floatingPointSymbolReg()).append("(\\d+))?)").toString();
        floatNumberRegex = Pattern.compile(floatNumberRegexString);
    }

    private void initCurrencyKeySet() {
        // Map.keySet is a view of the map, so this set also holds the alias keys that
        // setFullCurrencyKeySet adds to the dictionary on the next line.
        this.currencyKeySet = context().currencyDict().keySet();
        this.fullCurrencyKeySet = setFullCurrencyKeySet();
    }

    @Override
    public String allCharactersReg() {
        return allUpperCaseCharactersReg() + allLowerCaseCharactersReg();
    }

    @Override
    public FrontendContext context() {
        return this.ctx;
    }

    @Override
    public Set<String> currencyKeySet() {
        return this.currencyKeySet;
    }

    @Override
    public Set<String> fullCurrencyKeySet() {
        return this.fullCurrencyKeySet;
    }

    @Override
    public Pattern getFloatNumberRegex() {
        return floatNumberRegex;
    }

    public String getFloatNumberRegexString() {
        return floatNumberRegexString;
    }

    @Override
    public String[] monthNames() {
        return langMonthNames();
    }

    @Override
    public int monthStr2Idx(String monthStr) {
        for (Pattern pattern : pattern2month.keySet()) {
            Matcher matcher = pattern.matcher(monthStr);
            // The first match must equal the whole input, so "Janu" or "1 Jan" is not accepted by
            // a pattern matching only "Jan"; HashMap order decides which of several matching
            // patterns wins.
            if (matcher.find() && matcher.group().equals(monthStr)) {
                return ctx.monthReg2Idx().get(pattern);
            }
        }
        throw new IllegalArgumentException("Month pattern is not found.");
    }

    @Override
    public final TNumberToWords numberToWords() {
        return this.numberToWords;
    }

    /**
     * Split string, that contains float number, into integer part and fractional part without floating point.
     * The fractional part is null if the given string doesn't contain a floating point.
     * Returns null if no number is found.
     */
    public ComposedNumber parseFloat(String numberStr) {
        // Example with a "," floating-point symbol: "-3,14" gives integer "-3" and fraction "14";
        // "42" leaves group 4 null, so the fraction is null; only the first number in the string
        // is used.
        Matcher matcher = floatNumberRegex.matcher(numberStr);
        if (!matcher.find()) {
            return null;
        }
        String fractionalPart = matcher.group(FRACTIONAL_PART_GROUP_IN_FLOAT_REGEX);
        fractionalPart = !StringUtils.isStringEmpty(fractionalPart) ? fractionalPart : null;
        return new ComposedNumber(matcher.group(INTEGER_PART_GROUP_IN_FLOAT_REGEX), fractionalPart);
    }

    @Override
    public String plural(String word, Long number) {
        // Counts below 1000 pick the form for their own value, and larger counts use the form for
        // 1000; a null count throws on unboxing.
        if (number < 1000L) {
            return plural(word, number.intValue());
        }
        return plural(word, DEFAULT_PLURAL_FORM_NUMBER);
    }

    /**
     * Keys whose value list has more than two entries get its first two entries as extra keys that
     * share the same list. The TreeSet orders keys with Utils.lengthComparator and drops any key
     * that compares as 0 with one already present.
     */
    public Set<String> setFullCurrencyKeySet() {
        Set<String> newCurrencyKeySet = new TreeSet<>(Utils.lengthComparator());
        Map<String, List<String>> currencyDict = context().currencyDict();
        Map<String, List<String>> updatesToCurrencyDict = new HashMap<>();
        for (String key : currencyDict.keySet()) {
            newCurrencyKeySet.add(key);
            List<String> val = currencyDict.get(key);
            if (val.size() > LIST_SIZE_WITHOUT_FLOAT) {
                newCurrencyKeySet.add(val.get(0));
                updatesToCurrencyDict.put(val.get(0), val);
                newCurrencyKeySet.add(val.get(1));
                updatesToCurrencyDict.put(val.get(1), val);
            }
        }
        // Aliases are gathered in a separate map and added after the loop, because putting into
        // currencyDict while iterating its keySet would risk ConcurrentModificationException.
        currencyDict.putAll(updatesToCurrencyDict);
        return newCurrencyKeySet;
    }

    @Override
    public String spellUppercaseWordCharacterwise(String originalWord) {
        return spellUppercaseWordCharacterwise(originalWord, Locale.ENGLISH);
    }

    @Override
    public String standardPatternEnd() {
        // allCharactersReg is placed inside a character class, so it must be class content such as
        // ranges. The lookahead ends a match before any character other than a letter, @, digit, _
        // or $, or at end of input.
        return String.format(Locale.ROOT,"(?=[^%s@\\d_$]|$)", allCharactersReg());
    }

    @Override
    public String standardPatternStart() {
        return String.format(Locale.ROOT,"(?<=[^%s\\d_]|^)", allCharactersReg());
    }

    @Override
    public String verbalizeInteger(String number, TNumberMeta meta) {
        // Numbers with a leading zero or more than 12 digits are read digit by digit: "007"
        // becomes convert(0), convert(0) and convert(7) joined by spaces. An empty string skips
        // this branch and returns "" below.
        if (number.startsWith("0") | number.length() > MAX_DIGITS_IN_NUMBER) {
            return verbalizeIntegerAsSequence(number, DIGITS_GROUP_LENGTH, meta);
        }
        if (number.equals("")) {
            return "";
        }
        return numberToWords.convert(Long.parseLong(number), meta);
    }

    @Override
    public String verbalizeIntegerAsSequence(String number, int groupLength, TNumberMeta meta) {
        StringBuilder stringBuilder = new StringBuilder();
        int numberLength = number.length();
        String group;
        // The input is cut into chunks of groupLength, and the last chunk may be shorter. Example:
        // "12034" with length 2 gives "12", "03" and "4"; "03" starts with zero, so it is spelled
        // again digit by digit, giving convert(12), convert(0), convert(3) and convert(4).
        for (int i = 0; i < numberLength; i = i + groupLength) {
            if (i + groupLength < numberLength)
                group = number.substring(i, i + groupLength);
            else
                group = number.substring(i);
            if ((groupLength > 1) & group.startsWith("0"))
                stringBuilder.append(verbalizeIntegerAsSequence(group, 1, meta));
            else
                stringBuilder.append(numberToWords.convert(Long.parseLong(group), meta));
            if (i + groupLength < numberLength)
                stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    @Override
    public String verbalizeIntegerIgnorePunctuation(String number, TNumberMeta meta) {
        // Dots, commas, apostrophes and whitespace are removed before parsing, so "1 000" and
        // "1,000" both become 1000; any other non-digit throws NumberFormatException.
        long valueAsLong = Long.parseLong(number.replaceAll("(\\.|\\,|\\'|\\s)", ""));
        return numberToWords.convert(valueAsLong, meta);
    }

    public String verbalizeMonth(String monthStr) {
        for (Pattern pattern : pattern2month.keySet()) {
            Matcher matcher = pattern.matcher(monthStr);
            // Uses the same whole-string rule as monthStr2Idx but returns the name built in the
            // constructor.
            if (matcher.find() && matcher.group().equals(monthStr)) {
                return pattern2month.get(pattern);
            }
        }
        throw new IllegalArgumentException("Month pattern is not found.");
    }

    public String verbalizeMonthByIdx(int idx) {
        // Index 1 maps to element 0, so langMonthNames must hold at least 12 names in calendar
        // order.
        if (idx < 1 || idx > 12) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,"Month idx %d does not exists.",idx));
        }
        return monthNames()[idx - 1];
    }

    @Override
    public String verbalizeSpecialSymbol(String symbol) {
        // A symbol missing from the dictionary fails loudly here instead of being spoken as null.
        String readableVariant = ctx.specialSymbolDict().get(symbol);
        if (readableVariant == null) {
            throw new IllegalArgumentException(String.format(Locale.ROOT,
                "Special symbol %s does is not found in special symbol dictionary.",
                symbol));
        }
        return readableVariant;
    }

    @Override
    public String verbalizeYear(String year) {
        // A non-numeric year throws NumberFormatException before reaching the int overload.
        return verbalizeYear(Integer.parseInt(year));
    }

    public String wordReg() {
        return StringHelper
                .newBuilder("[")
                .append(allCharactersReg())
                .append("]{1,}")
                .toString();
    }

    public String spellUppercaseWordCharacterwise(String word, Locale locale) {
        List<String> characterArray = new ArrayList<>();
        // Each character is uppercased with the given locale and then looked up in the phoneme
        // dictionary; characters missing from it give null entries. The one-argument overload
        // passes Locale.ENGLISH, so the result does not depend on the default locale.
        for (char character : word.toUpperCase(locale).toCharArray()) {
            characterArray.add(String.valueOf(character));
        }
        List<String> phonemeArray = new ArrayList<>();
        for (String character : characterArray) {
            phonemeArray.add(context().phonemesDict().get(character));
        }
        return StringUtils.join(" ", phonemeArray);
    }

    @Override
    public abstract String digitSeparatorReg();

    @Override
    public abstract String floatingPointSymbolReg();

    @Override
    public abstract String floatingPointWord();

    @Override
    public String fromWord() {
        return "";
    }

    public abstract String[] langMonthNames();

    @Override
    public abstract String ordinalSuffixReg();

    @Override
    public String toWord() {
        return "";
    }
}
