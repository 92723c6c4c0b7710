/*
 * Base for French money pattern appliers. It builds regular expressions for the written forms of a
 * sum and turns a match into a FrenchMoneyEntity with the number, its grammatical number and
 * gender, the currency and an optional per-period suffix. Subclasses report, through the abstract
 * index methods, which groups hold the main number, fraction, currency, multiplier and period.
 * defineMoneyEntity folds a multiplier into a whole number and looks up the currency's name forms
 * to pick singular or plural and gender. It passes any unscaled fraction to
 * defineMoneyEntityWithFractionalPart. getContextMeta takes gender from the currency and number
 * from the word before the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tools.StringToRegexString;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.utils.constants.CurrencyConstants;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.FrenchMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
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

public abstract class AbstractFrenchMoneyPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {
    /**
     * Scales a one-digit fraction into cents, so ".5" becomes 50.
     */
    public static final int DECIMAL_MULTIPLICATION = 10;

    public static final int ENTITY_MATCHER_GROUP = 1;

    /**
     * Positions in a currency's name list: main singular, main plural, fractional singular and
     * fractional plural.
     */
    public static final int MAIN_PART_SINGULAR_INDEX = 0;
    public static final int MAIN_PART_PLURAL_INDEX = 1;
    public static final int FLOAT_PART_SINGULAR_INDEX = 2;
    public static final int FLOAT_PART_PLURAL_INDEX = 3;
    public static final String LIVRE = "livre";
    /**
     * A name list of this size or smaller has no fractional unit names.
     */
    public static final int LIST_SIZE_WITHOUT_FLOAT = 2;
    /**
     * Compared with the fraction group's length including its separator, so ".5" (length 2) counts
     * as one digit and ".50" does not.
     */
    public static final int MAXIMUM_NUMBER_LENGTH = 2;

    /**
     * Appended after a word so that an optional trailing s is accepted, as in millions.
     */
    public static final String SPACE_QUSTIONED_REGEX = "s?";
    public static final int STANDART_NUMBER_OF_CURRENCY_PRACTIONAL_DIGITS = 2;

    /**
     * Used when the gender annotator returns no tag.
     */
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;

    /**
     * Only these exact lowercase words before a sum make it plural in getContextGramNumber.
     */
    public static final Pattern DETERMINANTS_PLURIELS = Pattern.compile("^(les|mes|tes|ses)$");

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;
    /**
     * Filled by setMoneyPatterns; maps French multiplier words, singular and plural, to their
     * values.
     */
    public Map<String, Long> multiplication2number;

    /**
     * Set by setAlphaNumRegex; matches one character that is neither a digit nor in
     * verbalizer.allCharactersReg().
     */
    public String nonAlphanumClass;
    public String nonAlphanumGroupLookbehind;
    public String nonAlphanumGroupLookahead;

    public Pattern moneySymbolInTheMiddlePattern;
    public Pattern moneySymbolsLeftCentSymbolRightPattern;
    public Pattern moneySymbolsLeftPattern1;
    public Pattern moneySymbolsLeftPattern2;
    public Pattern moneySymbolsLeftPatternMult;

    public Pattern moneySymbolsRightPattern;
    public Pattern moneySymbolsRightPatternMult;


    public AbstractFrenchMoneyPatternApplier(FrenchVerbalizer verbalizer,
                                             LinguisticContextFetcher contextFetcher,
                                             FrenchGenderAnnotator genderAnnotator) {
        super("dummy_pattern",ENTITY_MATCHER_GROUP);
        init("dummy_pattern", ENTITY_MATCHER_GROUP);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;

        // This runs after the fields are set because the patterns read verbalizer. A subclass
        // override of setMoneyPatterns would run before that subclass's own fields are
        // initialized.
        setMoneyPatterns();
    }

    public abstract int mainNumberGroupIndex();

    public abstract int floatNumberGroupIndex();

    public abstract int currencyGroupIndex();

    public abstract boolean hasMultiplierGroup();

    /**
     * Read only when hasMultiplierGroup returns true.
     */
    public abstract int multiplierGroupIndex();

    /**
     * Null means the pattern has no per-period group, and the entity gets no period.
     */
    public abstract Integer perTimePeriodGroupIndex();

    public FrenchMoneyEntity defineMoneyEntity(Matcher matcher) {
        // Commas are read as thousand separators and removed, so "1,729" gives 1729; a missing
        // group throws NullPointerException.
        final Long mainNumber = Long.valueOf(matcher.group(mainNumberGroupIndex()).replace(",", ""));
        String floatNumGroup = matcher.group(floatNumberGroupIndex());
        String currency = matcher.group(currencyGroupIndex());
        // Indexed by the *_INDEX constants; the matched currency text must be a key of the
        // dictionary.
        List<String> currencyNames = verbalizer.context().currencyDict().get(currency);
        Objects.requireNonNull(currencyNames, "Currency name list can't be null");

        String multPeriodGroup = this.hasMultiplierGroup() ? matcher.group(multiplierGroupIndex()) : null;


        Long longNumber = mainNumber;

        // Multiplier text found in neither CURRENCY_MULTIPLIERS nor multiplication2number leaves
        // both the number and the fraction unchanged.
        if (multPeriodGroup != null && getMultiplier(multPeriodGroup) != null) {
            final long multiplier = getMultiplier(multPeriodGroup);
            longNumber *= multiplier;
            if (floatNumGroup != null) {
                String floatStr = floatNumGroup.substring(1);
                long decimalPart = Long.parseLong(floatStr);
                long decimalQuantity = 1;
                for (int i = 0; i < floatStr.length(); i++) {
                    decimalQuantity *= 10;
                }
                // For "1.5 million", main 1 becomes 1000000; floatStr "5" gives decimalQuantity
                // 10, and 5 * 1000000 / 10 adds 500000, for 1500000. The division is integer
                // division, so parts below one unit are dropped, and long arithmetic wraps without
                // error on overflow.
                longNumber += (decimalPart * multiplier) / decimalQuantity;
                // The fraction is now part of longNumber, so the entity is built without a
                // fractional part.
                floatNumGroup = null;
            }
        }

        // Only exactly 1 takes the singular name; 0 and 1500000 both take the plural.
        final int singularOrPlural = longNumber == 1 ? MAIN_PART_SINGULAR_INDEX : MAIN_PART_PLURAL_INDEX;
        final String mainCurrencyName = currencyNames.get(singularOrPlural);
        // The test is on the multiplier text being present, not on it resolving, so any matched
        // multiplier word makes the gender masculine.
        final GenderEuropean currGenre = multPeriodGroup == null ? getCurrencyGender(mainCurrencyName) : GenderEuropean.MASCULINE;
        final FrenchMetaNumber mainCurrencyMeta = new FrenchMetaNumber(GramNumberEuropean.fromInteger(longNumber),
                currGenre);
        final String perTimePeriod = perTimePeriodGroupIndex() == null ? null : matcher.group(perTimePeriodGroupIndex());

        // floatNumGroup is non-null here only when no multiplier was applied, so longNumber still
        // equals the main group.
        if (floatNumGroup == null) {
            return new FrenchMoneyEntity(currency,
                    new ComposedNumber(longNumber.toString()) {
                    },
                    mainCurrencyMeta,
                    null, perTimePeriod);
        } else {
            return defineMoneyEntityWithFractionalPart(matcher,
                    currencyNames,
                    mainCurrencyMeta,
                    perTimePeriod);
        }
    }

    /**
     * Re-reads the main number, fraction and currency from the matcher and normalizes the fraction
     * text. The fractional meta comes from the fractional unit names when the currency has them;
     * otherwise the main meta is reused.
     */
    private FrenchMoneyEntity defineMoneyEntityWithFractionalPart(final Matcher matcher,
                                                                  final List<String> currencyNames,
                                                                  final FrenchMetaNumber mainCurrencyMeta,
                                                                  final String perTimePeriod) {
        final String currency;
        final Long mainNumber;
        String floatNumGroup;
        final int floatPart;
        final ComposedNumber number;
        {
            mainNumber = Long.parseLong(Objects.requireNonNull(matcher.group(mainNumberGroupIndex())).replace(",", ""));
            floatNumGroup = matcher.group(floatNumberGroupIndex());
            currency = matcher.group(currencyGroupIndex());

            // a single digit after the separator means tenths when the currency has fractional names
            int fractionMultiplier = floatNumGroup.length() <= MAXIMUM_NUMBER_LENGTH
                    && currencyNames.size() > LIST_SIZE_WITHOUT_FLOAT ? DECIMAL_MULTIPLICATION : 1;

            // Most patterns capture the separator, which is stripped here. A group that starts
            // with a digit, like "99" in 1,729$99 where the digits follow the currency directly,
            // is taken as written with no scaling.
            if (!Character.isDigit(floatNumGroup.charAt(0))) {
                floatNumGroup = floatNumGroup.substring(1);
            } else {
                fractionMultiplier = 1;
            }
            // With fractional names, ".5" gives 50, ".05" gives 5, ".50" gives 50 and "99" gives
            // 99.
            floatPart = Integer.parseInt(floatNumGroup) * fractionMultiplier;

            // A leading zero keeps the text as written, so ".05" stays "05"; otherwise the scaled
            // value replaces the text, turning "5" into "50".
            if (!floatNumGroup.startsWith("0")) {
                floatNumGroup = String.valueOf(floatPart);
            }

            // ".00" leaves "00", which is reduced to "0".
            if ("00".equals(floatNumGroup)) {
                floatNumGroup = "0";
            }

            number = new ComposedNumber(mainNumber.toString(), floatNumGroup);
        }
        // Currencies that have only main names reuse the main meta for the fraction.
        if (currencyNames.size() <= LIST_SIZE_WITHOUT_FLOAT) {
            return new FrenchMoneyEntity(currency, number, mainCurrencyMeta, mainCurrencyMeta, perTimePeriod);
        } else {
            // Only a fraction of exactly 1, from ".01", takes the singular name; ".1" scales to 10
            // and takes the plural.
            final int singularOrPluralFract = floatPart == 1 ? FLOAT_PART_SINGULAR_INDEX :
                    FLOAT_PART_PLURAL_INDEX;
            final String fractionalCurrencyName = currencyNames.get(singularOrPluralFract);
            final FrenchMetaNumber fracMeta = fractionalMeta(fractionalCurrencyName, floatPart);

            return new FrenchMoneyEntity(currency, number, mainCurrencyMeta, fracMeta, perTimePeriod);
        }
    }

    private FrenchMetaNumber fractionalMeta(String fractionalCurrencyName, Integer floatPart) {
        final GenderEuropean fractGender = getCurrencyGender(fractionalCurrencyName);
        final GramNumberEuropean fractGramNumber = GramNumberEuropean.fromInteger(floatPart.intValue());
        return new FrenchMetaNumber(fractGramNumber, fractGender);
    }

    private Set<String> getMultiplicationSet(){
        // The set is ordered by Utils.lengthComparator, and that order becomes the order of the
        // regex alternatives, which Java tries left to right.
        final Set<String> multipliers = new TreeSet<>(Utils.lengthComparator());
        multipliers.addAll(multiplication2number.keySet());
        return multipliers;
    }

    /**
     * The lookarounds need a real character on their side. A sum at the very start of the input
     * cannot match, and a pattern ending in the lookahead cannot match at the very end.
     */
    private void setAlphaNumRegex(){
        // set nonAlphanum group pattern
        nonAlphanumClass = new StringBuilder().append("[^").append(verbalizer.allCharactersReg()).append("0-9]").toString();
        // look behind not alphanum group pattern
        nonAlphanumGroupLookbehind = new StringBuilder().append("(?<=").append(nonAlphanumClass).append(")").toString();
        // look ahead not alphanum group pattern
        nonAlphanumGroupLookahead = new StringBuilder().append("(?=").append(nonAlphanumClass).append(")").toString();
    }

    /**
     * Set patterns to recognize money entities<p>
     */
    public void setMoneyPatterns() {

        // Must run first, since every pattern below uses the lookaround strings.
        setAlphaNumRegex();

        final Set<String> currencyKeys = verbalizer.fullCurrencyKeySet();

        // Each key goes through StringToRegexString.run, and the keys are joined into one
        // capturing alternation in fullCurrencyKeySet's iteration order.
        List<String> regexedCurrencyKeys = new ArrayList<>();
        for (String key : currencyKeys) {
            regexedCurrencyKeys.add(StringToRegexString.run(key));
        }
        String currencySet = new StringBuilder().append("(")
                .append(StringUtils.join("|", regexedCurrencyKeys))
                .append(")").toString();

        // Rebuilt on every call; getMultiplier reads this map, so this method must run before any
        // multiplier lookup.
        multiplication2number = new HashMap<>();
        multiplication2number.put("mille", 1000L);
        multiplication2number.put("million", 1000000L);
        multiplication2number.put("millions", 1000000L);
        multiplication2number.put("milliard", 1000000000L);
        multiplication2number.put("milliards", 1000000000L);
        multiplication2number.put("billion", 1000000000000L);
        multiplication2number.put("billions", 1000000000000L);

        // One capturing group, with the CURRENCY_MULTIPLIERS keys first and then the French words.
        String multipliersSet = new StringBuilder().append("(")
                .append(StringUtils.join("|", CurrencyConstants.CURRENCY_MULTIPLIERS.keySet()))
                .append("|")
                .append(StringUtils.join("|", getMultiplicationSet()))
                .append(")").toString();

        StringBuilder regex;
        // currency, number and a spelled-out multiplier
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind).append(currencySet)
                .append("\\s?(\\d*(([.|,])\\d{0,3})?)\\s").append("(mille|million|milliard|billion)")
                .append(SPACE_QUSTIONED_REGEX).append(nonAlphanumGroupLookahead);
        // Groups: currency 1, number 2, separator 4, multiplier word 5. The trailing s is outside
        // group 5, so "millions" yields "million".
        moneySymbolsLeftPattern1 = Pattern.compile(regex.toString());

        // currency before the number, optional multiplier
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind).append(currencySet)
                .append("\\s?(\\d{1,3}(,?\\d{3})*)([.|,]\\d{1,2})?").append(multipliersSet).append("?")
                .append(SPACE_QUSTIONED_REGEX).append(nonAlphanumGroupLookahead);
        // Groups: currency 1, number 2, fraction with separator 4, optional multiplier 5. A comma
        // followed by exactly three digits joins the number, so "€1,500" is 1500, while "€10,50"
        // is 10 with fraction ",50".
        moneySymbolsLeftPattern2 = Pattern.compile(regex.toString());

        // currency before the number, followed by a multiplier
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind).append(currencySet)
                .append("\\s?(\\d{1,3}(,?\\d{3})*)([.,]\\d{1,3})?\\s?").append(multipliersSet)
                .append(nonAlphanumGroupLookahead);
        // Same groups as the previous pattern, but the multiplier in group 5 is required and the
        // fraction may have three digits, as in $1.234 mille.
        moneySymbolsLeftPatternMult = Pattern.compile(regex.toString());

        // number followed by currency, optional per hour suffix
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind)
                .append("(\\d{1,3}(,?\\d{3})*)([.,]\\d{1,2})?\\s?").append(currencySet).append("(/h)?");
        // Groups: number 1, fraction 3, currency 4, optional "/h" 5. No lookahead follows, so the
        // sum may run straight into other text.
        moneySymbolsRightPattern = Pattern.compile(regex.toString());

        // 10.2 M $
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind)
                .append("(\\d{1,3}(,?\\d{3})*)([.,]\\d{1,3})?\\s?").append(multipliersSet)
                .append("\\s?(d['e]\\s?)?").append(currencySet);
        // Groups: number 1, fraction 3, multiplier 4, optional "de" or "d'" 5, currency 6, so "3
        // millions de €" is accepted.
        moneySymbolsRightPatternMult = Pattern.compile(regex.toString());

        // $10 | $10.2 | €10.24 (with currency symbols)
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind).append(currencySet)
                .append("\\s?(\\d{1,3}(,?\\d{3})*)([.|,]\\d{1,2})?").append(currencySet).append("?")
                .append(SPACE_QUSTIONED_REGEX).append(nonAlphanumGroupLookahead);
        // Groups: leading currency 1, number 2, fraction 4, and an optional second currency 5
        // taken from the same set.
        moneySymbolsLeftCentSymbolRightPattern = Pattern.compile(regex.toString());

        // 1,729$99 = 1,729.99 (with cent)
        regex = new StringBuilder().append(nonAlphanumGroupLookbehind)
                .append("\\s?(\\d{1,3}(,?\\d{3})*)").append(currencySet).append("(\\d{1,2})")
                .append(nonAlphanumGroupLookahead);
        // Groups: number 1, currency 3, cent digits 4 with no separator, which is why the fraction
        // handling treats a group that starts with a digit as already in cents.
        moneySymbolInTheMiddlePattern = Pattern.compile(regex.toString());
    }

    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText replacingText, Matcher matcher) {
        final String currency = matcher.group(currencyGroupIndex());
        // Gender comes from the currency's first name, the main singular form; a currency missing
        // from the dictionary throws NullPointerException.
        final GenderEuropean currencyGender = getCurrencyGender(verbalizer.context().currencyDict().get(currency).get(0));

        final GramNumberEuropean currencyGramNumber = getContextGramNumber(replacingText, matcher);
        return new FrenchMetaNumber(currencyGramNumber, currencyGender, true, true, false, true);
    }

    public GramNumberEuropean getContextGramNumber(TokenizedText replacingText, Matcher matcher) {

        // Looks one word to the left of the entity group.
        final String determinant = contextFetcher.fetchLeftContextWord(replacingText, matcher,
                entityGroup(), 1);

        // Plural only for an exact lowercase match, so "Les", "des" or no word at all give
        // singular.
        return (determinant != null && DETERMINANTS_PLURIELS.matcher(determinant).matches()) ?
                GramNumberEuropean.PLURAL : GramNumberEuropean.SINGULAR;
    }

    public GenderEuropean getCurrencyGender(String mainCurrencyName) {
        GenderEuropean genre = genderAnnotator.getTag(mainCurrencyName);
        // Any name containing "livre", such as "livre sterling", is feminine whatever tag the
        // annotator returned.
        if (mainCurrencyName.toLowerCase(Locale.ENGLISH).contains(LIVRE)) {
            genre = GenderEuropean.FEMININE;
        }
        return genre != null ? genre : DEFAULT_GENDER;
    }

    public Long getMultiplier(String multPeriodGroup) {
        // CURRENCY_MULTIPLIERS takes precedence over the French map. Lookups are exact, and null
        // is returned when neither map has the text.
        return CurrencyConstants.CURRENCY_MULTIPLIERS.get(multPeriodGroup) != null ?
                CurrencyConstants.CURRENCY_MULTIPLIERS.get(multPeriodGroup) :
                multiplication2number.get(multPeriodGroup);
    }
}
