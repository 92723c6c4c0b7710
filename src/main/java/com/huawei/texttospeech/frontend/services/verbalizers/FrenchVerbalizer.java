/*
 * Turns numbers, clock times, days, years, decimals and money amounts into spoken French text. It
 * fills in the French regex fragments and words that the generic inflector-based verbalizer asks
 * for. Cardinal numbers come from numberToWords, and plural forms come from getInflectedForm.
 * Money reads the context's currency dictionary, where entries 0 and 1 are the singular and plural
 * main unit names and entries 2 and 3 are the fractional unit names. The time overloads chain down
 * to one worker per input kind, giving each component its own feminine singular meta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrenchFrontendContext;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.french.FrenchGrammaticalNounMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.money.FrenchMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.FrenchNumberToWords;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Binds the generic verbalizer to French metas, European grammatical number, French noun metas and
 * the French number-to-words converter.
 */
public class FrenchVerbalizer extends
        AbstractTextVerbalizerWithInflector<FrenchMetaNumber, GramNumberEuropean, FrenchGrammaticalNounMeta, FrenchNumberToWords> {

    public static final String HOUR_WORD = "heure";
    public static final String TIME_SECOND_WORD = "seconde";
    public static final String MINUTE_WORD = "minute";
    public static final String PLUS_OR_MINUS_WORD = "pluz ou moins";
    /**
     * Character-class body for digits, meant to be placed inside brackets by regex builders.
     */
    public static final String NUMBER_REG = "0-9";
    public static final String S_PLURAL_SUFFIX = "s";
    /**
     * A currency whose name list has at most this many entries has no fractional unit names, so
     * its amounts are read as decimals instead of "main, fraction" pairs.
     */
    public static final int LIST_SIZE_WITHOUT_FLOAT = 2;
    public static final String MINUS_WORD = "moins";
    public static final String CURRENCY_NOT_IMPLEMENTED_WARNING = "Currency %s is not implemented";

    public static final String[] MONTH_NAMES = {"janvier", "février", "mars", "avril", "mai", "juin", "juillet",
            "août", "septembre", "octobre", "novembre", "décembre"};
    /**
     * Only these suffixes make getMetaFromOrdinalSuffix choose the feminine gender; every other
     * ordinal suffix gives masculine.
     */
    public static final Set<String> FEMININE_ORDINAL_SUFFIXES = new HashSet<>(Arrays.asList("ère", "ères"));
    /**
     * Padded with spaces on both sides, so inserting it between two words keeps them separate
     * tokens.
     */
    public static final String BLOCK_CONTRACTION = " |__BLOCK_CONTRACTION__| ";
    public static final String FINAL_PAUSATION_MARKER = " , ";

    public String allCharactersReg;
    public String allWordCharactersReg;

    /**
     * Nouns after which verbalizeMoney inserts "de" before the currency name; the plural "s" form
     * of each is matched too.
     */
    public static final Set<String> BIG_NUMBERS = new HashSet<>();
    
    static {
        BIG_NUMBERS.add("million");
        BIG_NUMBERS.add("milliard");
        BIG_NUMBERS.add("billion");
    }

    /**
     * The context must be a FrenchFrontendContext, otherwise the cast throws ClassCastException.
     */
    public FrenchVerbalizer(FrontendContext fctx, FrenchNumberToWords num2words, FrenchInflector inflector) {
        super(fctx, num2words, inflector);
        FrenchFrontendContext context = ((FrenchFrontendContext)fctx);
        this.allWordCharactersReg = context.allWordCharactersReg();
        // Both regex fields are filled from the same context method, so allCharactersReg() and
        // allWordCharactersReg() return the same string.
        this.allCharactersReg = context.allWordCharactersReg();
        currencyKeySet = super.setFullCurrencyKeySet();
    }

    @Override
    public String allCharactersReg() {
        return allCharactersReg;
    }

    public String allWordCharactersReg() {
        return allWordCharactersReg;
    }

    /**
     * Only the end of the whole builder text is tested, so earlier words do not matter. For
     * example, text ending in "millions" returns true, and text ending in "mille" returns false.
     */
    public boolean checkIfPrepositionRequired(StringBuilder stringBuilder) {
        String currentEntityStringBuider = stringBuilder.toString();
        for (String currentBigNumber: BIG_NUMBERS) {
            if (currentEntityStringBuider.endsWith(currentBigNumber)
            || currentEntityStringBuider.endsWith(currentBigNumber + "s")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String allLowerCaseCharactersReg() {
        return "a-z";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "A-Z";
    }

    @Override
    public String digitSeparatorReg() {
        // Thousands groups are separated by an escaped dot, and the decimal mark is an escaped
        // comma.
        return "\\.";
    }

    @Override
    public String floatingPointSymbolReg() {
        return "\\,";
    }

    @Override
    public String floatingPointWord() {
        return "virgule";
    }

    public String frenchContractionBlocker() {
        return BLOCK_CONTRACTION;
    }

    @Override
    public String fromWord() {
        return "";
    }

    public Set<String> getCurrencyKeySet() {
        return currencyKeySet;
    }

    /**
     * Grammatical number comes from a trailing "s" and gender from the feminine set. For example,
     * "ères" gives plural feminine, "èmes" gives plural masculine, and "e" gives singular
     * masculine.
     */
    public FrenchMetaNumber getMetaFromOrdinalSuffix(String ordinalSuffix) {
        return FrenchMetaNumber.createOrdinal(
                ordinalSuffix.endsWith(S_PLURAL_SUFFIX) ? GramNumberEuropean.PLURAL : GramNumberEuropean.SINGULAR,
                FEMININE_ORDINAL_SUFFIXES.contains(ordinalSuffix) ? GenderEuropean.FEMININE : GenderEuropean.MASCULINE);
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public String ordinalSuffixReg() {
        // Accepts "ième", "ème", "er" or "ère", each optionally pluralised with "s", or a bare
        // "e".
        return "((ième|ème|er|ère)s?|e)";
    }

    @Override
    public String perWord() {
        return "par";
    }

    /**
     * Wraps the grammatical number in a fresh FrenchMetaNumber and lets the inflector pick the
     * form. Callers may include a leading space in the word, as the time methods do.
     */
    public String plural(String word, GramNumberEuropean number) {
        return getInflectedForm(word, new FrenchMetaNumber(number));
    }

    @Override
    public String plural(String word, int number) {
        return plural(word, GramNumberEuropean.fromInteger(number));
    }

    @Override
    public String plural(String word, Long number) {
        return plural(word, GramNumberEuropean.fromInteger(number));
    }

    public String previousWordPatternString() {
        // Group 1 optionally captures one preceding word made of allCharactersReg characters plus
        // its trailing whitespace. It matches empty when there is no such word.
        return StringHelper.newBuilder("(([").append(allCharactersReg()).append("]+\\s+)?)").toString();
    }

    @Override
    public String toWord() {
        return "à";
    }

    @Override
    public FrenchGrammaticalNounMeta modifyNumber(FrenchGrammaticalNounMeta origin, GramNumberEuropean number) {
        // Keeps the original gender and replaces only the grammatical number, giving a plain
        // FrenchMetaNumber.
        return new FrenchMetaNumber(number, origin.gender());
    }

    @Override
    public FrenchMetaNumber numberMetaOf(String group) {
        // The matched group is ignored, and every call gets a default meta.
        return new FrenchMetaNumber();
    }

    /**
     * Reads the integer part, then "virgule" and the fraction. A fraction of at most three digits
     * with no leading zero is read as one integer, so "5" goes to verbalizeInteger. Both "05" and
     * "1234" are read digit by digit through verbalizeIntegerAsSequence.
     */
    private String verbalizeComposed(ComposedNumber plmn, FrenchMetaNumber numberMeta) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(verbalizeInteger(plmn.getIntegerPart(), numberMeta));
        if (plmn.getFractionalPart() != null) {
            String floatStringPart = plmn.getFractionalPart();
            String verbalizedFraction = floatStringPart.length() <= 3 && !floatStringPart.startsWith("0")
                    ? verbalizeInteger(floatStringPart, numberMeta)
                    : verbalizeIntegerAsSequence(floatStringPart, floatStringPart.length(), numberMeta);
            stringBuilder.append(" ").append(floatingPointWord()).append(" ").append(verbalizedFraction);
        }
        return stringBuilder.toString();
    }

    @Override
    public String verbalizeFloat(
            String plmnPart,
            String plmnFractionalPart,
            FrenchMetaNumber numberMeta) {

        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty integer part is skipped entirely. In that case the result starts with
        // the space before "virgule".
        if (plmnPart != null && !(plmnPart).equals("")) {
            stringBuilder.append(numberToWords.convert(Long.parseLong(plmnPart), numberMeta));
        }
        // Unlike verbalizeComposed, there is no length limit here. Any fraction without a leading
        // zero is parsed as a long and read as one number, and non-digit text makes Long.parseLong
        // throw NumberFormatException.
        if (plmnFractionalPart != null && !(plmnFractionalPart).equals("")) {
            stringBuilder.append(" ").append(floatingPointWord()).append(" ")
                    .append(plmnFractionalPart.startsWith("0")
                            ? verbalizeIntegerAsSequence(plmnFractionalPart, plmnFractionalPart.length(), numberMeta)
                            : numberToWords.convert(Long.parseLong(plmnFractionalPart), numberMeta));
        }
        return stringBuilder.toString();
    }

    @Override
    public String verbalizeDate(int year, int month, int day) {
        return "";
    }

    @Override
    public String verbalizeDay(int day, int month) {
        // The month is 1-based and indexes MONTH_NAMES directly, so a month outside 1..12 throws
        // ArrayIndexOutOfBoundsException.
        FrenchMetaNumber numberMeta = new FrenchMetaNumber();
        // The day is read as a cardinal number followed by the month name, with a default meta.
        return numberToWords().convert(day, numberMeta)
                + " "
                + MONTH_NAMES[month - 1];
    }

    /**
     * Verbalizes a money amount using default number metas.
     * @param currencyKey currency name in the DB.
     * @param amount   main part of the entity.
     * @param fraction fractional value of the entity.
     * @return verbalized entity.
     */
    public String verbalizeMoney(String currencyKey, Long amount, Integer fraction) {
        // Both the main amount and the fraction use fresh default metas.
        return verbalizeMoney(currencyKey, amount, fraction, new FrenchMetaNumber(), new FrenchMetaNumber());
    }

    public String verbalizeMoney(
            String currencyKey,
            Long amount,
            Integer fraction,
            FrenchMetaNumber amountNumberMeta,
            FrenchMetaNumber fractionNumberMeta) {
        StringBuilder stringBuilder = new StringBuilder();
        // An unknown currency key fails fast with IllegalArgumentException before anything is
        // built.
        List<String> currencyList = context().currencyDict().get(currencyKey);
        if (currencyList == null) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, CURRENCY_NOT_IMPLEMENTED_WARNING, currencyKey));
        }
        // As in the entity variant, a currency with no fractional unit names reads the amount as
        // a decimal number followed by the currency name.
        if (fraction != null && currencyList.size() <= LIST_SIZE_WITHOUT_FLOAT) {
            return verbalizeCentCurrency(currencyKey,
                    new ComposedNumber(String.valueOf(amount), String.valueOf(fraction)), amountNumberMeta);
        }
        // The three-argument overload returns an empty string for a zero amount. That is why the
        // ", " separator below is only added when a main part was written.
        stringBuilder.append(verbalizeMoney(currencyKey, amount, amountNumberMeta));
        if (fraction != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            // The fractional name is singular (index 2) only for exactly 1. Zero and any other
            // count take index 3, so an amount of 0 with fraction 50 yields just the converted 50
            // and the index-3 name.
            String faction = fraction == 1 ? currencyList.get(2) : currencyList.get(3);
            stringBuilder.append(numberToWords.convert(fraction, fractionNumberMeta))
                    .append(" ").append(faction);
        }
        return stringBuilder.toString();
    }

    /**
     * Verbalizes the main amount followed by its currency name.
     * @param currencyKey currency name in the DB.
     * @param amount   amount.
     * @param meta meta of entity.
     * @return verbalized entity, empty when the amount is zero.
     */
    public String verbalizeMoney(String currencyKey, Long amount, FrenchMetaNumber meta) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> currencyList = context().currencyDict().get(currencyKey);
        if (currencyList == null) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, CURRENCY_NOT_IMPLEMENTED_WARNING, currencyKey));
        }
        // The amount is converted even when it is zero, but the text is used only in the non-zero
        // branch.
        String verbalisedCurrencyDigits = numberToWords().convert(amount, meta);
        // Index 0 is used only when the amount equals 1; the unboxing means a null amount throws
        // NullPointerException here.
        String moneyName = amount == 1 ? currencyList.get(0) : currencyList.get(1);
        // A zero amount leaves the builder empty, so callers can omit the main part and read only
        // the fraction.
        if (amount != 0) {
            stringBuilder.append(verbalisedCurrencyDigits);
            // After "million", "milliard" or "billion" (or their plurals) the currency name is
            // joined with " de "; otherwise a single space is used.
            if(checkIfPrepositionRequired(stringBuilder)) {
                stringBuilder.append(" ")
                        .append("de")
                        .append(" ");
            }
            else {
                stringBuilder.append(" ");
            }
            stringBuilder.append(moneyName);
        }
        return stringBuilder.toString();
    }

    @Override
    public String verbalizeInteger(String number, FrenchMetaNumber numberMeta) {
        return super.verbalizeInteger(number, numberMeta);
    }

    @Override
    public String verbalizeRange(String from, String to) {
        return "";
    }

    @Override
    public String verbalizeTime(Integer hour, Integer minute, Integer second) {
        // The default reading uses a cardinal meta whose spellOutZero setting comes from
        // createCardinalNoSpellOutZero.
        return verbalizeTime(hour, minute, second, FrenchMetaNumber.createCardinalNoSpellOutZero());
    }

    public String verbalizeTime(Integer hour, Integer minute, Integer second, FrenchMetaNumber numberMeta) {
        // This overload always appends the word "minute" after the minute count.
        return verbalizeTime(hour, minute, second, numberMeta, true);
    }

    public String verbalizeTime(Integer hour, Integer minute, Integer second, FrenchMetaNumber numberMeta,
                                boolean spellOutMinute) {
        StringBuilder stringBuilder = new StringBuilder();
        // The hour is mandatory and must be non-negative; no upper bound is checked.
        if (hour != null && hour >= 0) {
            // The hour meta is fixed as feminine singular, and only spellOutZero is taken from the
            // caller's meta. The minute and second metas below are built the same way.
            FrenchMetaNumber hourMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
                    GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
            GramNumberEuropean hourNumber = GramNumberEuropean.fromInteger(hour);
            stringBuilder
                    .append(numberToWords.convert(hour, hourMeta))
                    .append(plural(" heure", hourNumber));
        } else {
            throw new IllegalArgumentException(String.format(Locale.FRENCH, "Illegal number of hours, it is %s.",
                    hour));
        }
        // A null minute ends the reading after the hour; any seconds argument is then ignored.
        if (minute == null) {
            return stringBuilder.toString();
        }
        // The non-short-circuit "|" evaluates both comparisons, which is harmless since minute is
        // already known to be non-null. Valid minutes are 0 to 59.
        if (minute < 0 | minute >= 60) {
            throw new IllegalArgumentException(String.format(Locale.FRENCH, "Illegal number of minutes, it is %s.",
                    minute));
        }
        FrenchMetaNumber minuteMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
                GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
        stringBuilder.append(" ")
                .append(numberToWords.convert(minute, minuteMeta));
        GramNumberEuropean minuteNumber = GramNumberEuropean.fromInteger(minute);
        // With spellOutMinute false only the number is spoken, giving a reading like "… heures
        // trente".
        if (spellOutMinute) {
            stringBuilder
                    .append(" ")
                    .append(plural(MINUTE_WORD, minuteNumber));
        }

        if (second == null) {
            return stringBuilder.toString();
        }
        // Seconds must also be in 0 to 59, checked with the same non-short-circuit pattern.
        if (second < 0 | second >= 60) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", second));
        }
        FrenchMetaNumber secondMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
                GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
        String verbalizedSecond = numberToWords.convert(second, secondMeta);
        String secondName = TIME_SECOND_WORD;
        return stringBuilder.append(" ")
                .append(verbalizedSecond)
                .append(plural(" " + secondName, GramNumberEuropean.fromInteger(second)))
                .toString();
    }

    @Override
    public String verbalizeYear(int year) {
        // Years are read as plain cardinals with a default meta, with no special grouping.
        FrenchMetaNumber year_meta = new FrenchMetaNumber();
        return numberToWords().convert(year, year_meta);
    }

    public String verbalizeFloat(Float floatNumber, FrenchMetaNumber numberMeta) {
        String floatNumberString = "";
        // Float.equals treats NaN as equal to itself, so this check catches NaN and returns an
        // empty string.
        if (floatNumber.equals(Float.NaN)) {
            return floatNumberString;
        }
        long intPart = floatNumber.longValue();
        // Splits on the decimal point of Float.toString. For example, 3.25f gives intPart 3 and
        // fractionalString "25". For negative input such as -1.5f, the minus stays with the
        // integer part.
        String plmnString = floatNumber.toString();
        int fractionalPartIndex = plmnString.indexOf(".");
        String fractionalString = plmnString.substring(fractionalPartIndex + 1);
        long fractionalPart = Long.parseLong(fractionalString);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(numberToWords.convert(intPart, numberMeta)).append(" ");
        // A zero fraction, as for 2.0f whose text is "2.0", returns only the integer words
        // followed by a trailing space.
        if (fractionalPart == 0) {
            return stringBuilder.toString();
        }
        // A fraction with a leading zero, as in 1.05f, is read digit by digit over its full
        // length; otherwise it is read as one number.
        stringBuilder.append(floatingPointWord()).append(" ").append(fractionalString.startsWith("0")
                ? verbalizeIntegerAsSequence(fractionalString, fractionalString.length(), numberMeta)
                : numberToWords.convert(fractionalPart, numberMeta));
        return stringBuilder.toString();
    }

    /**
     * Verbalizes composed number time and time period.
     * @param hour composed number of hours.
     * @param minute composed number of minutes.
     * @param second composed number of second.
     * @param numberMeta meta for hour entity.
     * @param spellOutMinute whether minute should be spelled out.
     * @return verbalized time entity.
     */
    public String verbalizeTime(
            ComposedNumber hour, ComposedNumber minute, ComposedNumber second,
        FrenchMetaNumber numberMeta, boolean spellOutMinute) {
        StringBuilder stringBuilder = new StringBuilder();
        // Unlike the Integer overload, a null hour is allowed here and simply produces no hour
        // part.
        if (hour != null ) {
            FrenchMetaNumber hourMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
                GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
            // Only the integer value decides plural or singular, so 1,5 hours takes the singular
            // form of "heure".
            GramNumberEuropean hourNumber = GramNumberEuropean.fromInteger(hour.integerValue());
            String verbalizedHour = verbalizeComposed(hour, hourMeta);
            stringBuilder
                .append(verbalizedHour)
                .append(plural(" " + HOUR_WORD, hourNumber));
        }
        if (minute == null) {
            return stringBuilder.toString();
        }

        FrenchMetaNumber minuteMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
            GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
        stringBuilder.append(" ")
            .append(verbalizeComposed(minute, minuteMeta));
        GramNumberEuropean minuteNumber = GramNumberEuropean.fromInteger(minute.integerValue());
        // The minute unit is dropped when spellOutMinute is false, and also for a zero minute
        // unless the meta asks for zero to be spelled out.
        if (spellOutMinute && (minute.isNonZero() || minuteMeta.spellOutZero())) {
            stringBuilder
                .append(" ")
                .append(plural(MINUTE_WORD, minuteNumber));
        }

        if (second == null) {
            return stringBuilder.toString();
        }
        // Only negative seconds are rejected here, and neither minute nor second is checked
        // against 60.
        if (second.integerValue() < 0) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.", second));
        }
        FrenchMetaNumber secondMeta = new FrenchMetaNumber(GramNumberEuropean.SINGULAR,
            GenderEuropean.FEMININE, true, true, numberMeta.spellOutZero(), true);
        String verbalizedSecond = verbalizeComposed(second, secondMeta);
        String secondName = TIME_SECOND_WORD;
        stringBuilder.append(" ")
            .append(verbalizedSecond);
        GramNumberEuropean secondNumber = GramNumberEuropean.fromInteger(second.integerValue());
        // As with minutes, a zero second is named only when the meta spells out zero.
        if (second.isNonZero() || secondMeta.spellOutZero()) {
          stringBuilder
              .append(plural(" " + secondName, secondNumber));
        }
        return stringBuilder.toString();
    }

    public String verbalizeMoney(FrenchMoneyEntity frenchMoney) {
        StringBuilder stringBuilder = new StringBuilder();
        String currencyKey = frenchMoney.getCurrencyKey();
        Long amount = frenchMoney.getComposedNumber().integerValue();
        FrenchMetaNumber amountNumberMeta = frenchMoney.getMainMeta();
        Long fraction = null;
        if (frenchMoney.getComposedNumber().fractionalValue() != null) {
            fraction = frenchMoney.getComposedNumber().fractionalValue();
        }
        // A missing fractional meta falls back to a default one, while the main meta is used
        // exactly as the entity supplies it.
        FrenchMetaNumber fractionMeta = frenchMoney.getFractionalMeta() != null ? frenchMoney.getFractionalMeta() :
                new FrenchMetaNumber();
        List<String> currencyList = context().currencyDict().get(frenchMoney.getCurrencyKey());
        if (currencyList == null) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, CURRENCY_NOT_IMPLEMENTED_WARNING, currencyKey));
        }
        // Currencies without fractional names return here, before the per-period suffix below is
        // considered.
        if (currencyList.size() <= LIST_SIZE_WITHOUT_FLOAT) {
            return verbalizeCentCurrency(currencyKey, frenchMoney.getComposedNumber(), amountNumberMeta);
        }
        stringBuilder.append(verbalizeMoney(currencyKey, amount, amountNumberMeta));
        if (fraction != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }
            // Index 2 is chosen only for a fraction of exactly 1, and index 3 otherwise.
            String faction = fraction == 1 ? currencyList.get(2) : currencyList.get(3);
            stringBuilder.append(numberToWords.convert(fraction, fractionMeta))
                    .append(" ").append(faction);
        }
        // Any non-null per-time period appends "par heure", whatever period value it holds.
        if (frenchMoney.getPerTimePeriod() != null) {
            stringBuilder.append(" ").append(perWord()).append(" ").append(HOUR_WORD);
        }
        return stringBuilder.toString();
    }

    /**
     * Verbalizes a composed amount followed by the currency name, reading any
     * fractional part as a decimal (used when the currency has no fractional unit names).
     * @param currencyKey currency key.
     * @param entityMain main entity part.
     * @param numberMeta meta of number.
     * @return verbalized entity.
     */
    private String verbalizeCentCurrency(
            String currencyKey,
            ComposedNumber entityMain,
            FrenchMetaNumber numberMeta) {
        // Null names abort with NullPointerException carrying this message.
        List<String> currencyList = context().currencyDict().get(currencyKey);
        Objects.requireNonNull(currencyList, "Currency names list can't be null");
        // The name follows the integer value only, so an amount of 1,5 takes the singular name at
        // index 0.
        String moneyName = entityMain.integerValue() == 1 ? currencyList.get(0) : currencyList.get(1);
        String verbalisedCurrencyDigits;
        if (entityMain.getFractionalPart() == null) {
            verbalisedCurrencyDigits = verbalizeInteger(entityMain.getIntegerPart(), numberMeta);
            return StringHelper.concat3(verbalisedCurrencyDigits, " ", moneyName);
        }
        else {
            // The composed reading uses a meta built from numberMeta with spellOutZero set to
            // true, and reads the fraction through verbalizeComposed.
            verbalisedCurrencyDigits = verbalizeComposed(entityMain,
                new FrenchMetaNumber(numberMeta).withSpellOutZero(true));
            return StringHelper.concat3(verbalisedCurrencyDigits, " ", moneyName);
        }
    }
}
