/*
 * Builds French words for a whole number, cardinal or ordinal, by appending to one shared
 * StringBuilder as the calls recurse. convert checks the range and calls verbalizeIntegerWithMeta,
 * which enters verbalizeIntegerRec through checkIfNegative. Values of 1000 and up are padded to
 * fifteen digits and cut into four three-digit groups, each read by verbalizeHigherOrderRounded
 * with its multiplier word, and then the last three digits are read. Values below 1000 go through
 * verbalizeLessThan1000, verbalize100 and verbalizeLesThan100, which pick words from maps filled
 * by the static block and the constructor. The spellOut flag passed down decides whether a word
 * gets a leading space, FrenchMetaNumber flags choose gender, plural marks and standalone forms,
 * and ordinals are made by editing the ending of the cardinal string.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrenchNumberToWords extends AbstractNumberToWords<FrenchMetaNumber> {

    /**
     * Maps each group multiplier to the word written after a non-zero three-digit group; its keys
     * match higherOrderMult, and verbalizeHigherOrderRounded looks words up by these exact long
     * values.
     */
    public static final Map<Long, String> NUM_DEC_HIGHER_ORDER = new HashMap<Long, String>() {
        public static final long serialVersionUID = -5963094094294546694L;

        {
            put(1000L, "mille");
            put(1000000L, "million");
            put(1000000000L, "milliard");
            put(1000000000000L, "billion");
        }
    };

    public static final String ZERO_WORD = "zzéro";

    public static final String ONE_VERBALIZED_MASCULINE = "un";

    public static final String ONE_VERBALIZED_FEMININE = "une";

    public static final String PAUSATION_MARKER = ",";

    public static final String HUNDRED_WORD = "cent";

    public static final int EIGHTY = 80;

    public static final int NINETY = 90;

    public static final int NINETY_ONE = 91;

    public static final int HUNDRED = 100;

    public static final int HUNDRED_AND_ONE = 101;

    public static final String THOUSAND_WORD = "mille";

    public static final String ET_JOIN = "-et ";

    public static final String MAIN_JOIN = "-";

    public static final String MINUS_WORD = "moins";

    public static final String EIGHTY_WITH_PLURAL_MARK = "quatre-vingts";

    public static final String PLURAL_ENDING = "s";

    public static final String PREMIER = "premier";

    public static final String PREMIERE = "première";

    public static final String ORDINAL_SUFFIX_IEME = "ième";

    public static final String[] NUM_SMALL_ARRAY = new String[]{
        ZERO_WORD,
        "un",
        "deux",
            "trois", "quatre", "cinque", "six",
        "sette", "huit", "neuf", "dix", "onze",
        "douze", "treize", "quatorze", "quinze", "seize",
        "disse-sette", "dizz-huit", "dizz-neuf"
        };

    /**
     * Filled in the static block from NUM_SMALL_ARRAY, so key i holds the word at index i, for 0
     * to 19.
     */
    public static final Map<Integer, String> NUM_SMALL = new HashMap<>();

    /**
     * Alternative forms for 6, 8, 10 and 18; verbalizeLesThan100 picks them only when the meta
     * marks a standalone number that also ends the expression.
     */
    public static final Map<Integer, String> NUM_SMALL_STANDALONE = new HashMap<>();

    /**
     * Tens that are read as their own word plus a unit; the constructor fills it with 0 to 19, 20
     * to 60 and 80, and the 70 and 90 paths also read 60 and 80 from here after stepping down ten.
     */
    public static final Map<Integer, String> NUM_DEC_NON_COMPOSES = new HashMap<>();

    /**
     * Whole-number names that verbalizeLesThan100 checks first; after the constructor it holds 0
     * to 19, every multiple of ten from 20 to 90, and the two entries for 91 and 101.
     */
    public static final Map<Integer, String> NUM_NAMES = new HashMap<>();

    /**
     * Tens 20 to 60, merged into NUM_DEC_NON_COMPOSES and NUM_NAMES by the constructor.
     */
    public static final Map<Integer, String> NUM_DEC_ET_UN = new HashMap<>();

    /**
     * Tens 70 and 90, which verbalizeLesThan100 builds from the tens below plus a teen, e.g. 75 as
     * 60 and 15.
     */
    public static final Map<Integer, String> NUM_DEC_COMPOSES = new HashMap<>();

    /**
     * Forms of round 70 and 90 used when the number is standalone and ends the expression.
     */
    public static final  Map<Integer, String> NUM_DEC_COMPOSES_STANDALONE = new HashMap<>();

    /**
     * Holds only 80; a unit after it is joined with MAIN_JOIN rather than ET_JOIN.
     */
    public static final Map<Integer, String> NUM_DEC_UN = new HashMap<>();

    /**
     * Largest value convert accepts; fifteen digits, matching the fifteen-digit pattern that
     * verbalizeIntegerRec cuts into groups.
     */
    public static final Long MAX_VALUE_PARSED = 999999999999999L;

    public static final int DECIMAL_MULTIPLIER = 10;

    public static final int TWENTY = 20;

    public static final int THIRTY = 30;

    public static final int FORTY = 40;

    public static final int FIFTY = 50;

    public static final int SIXTY = 60;

    public static final int SEVENTY = 70;

    public static final int NINETEEN = 19;

    public static final int INIT_STRINGBUFF_CAPACITY = 150;


    static {
        for (int i = 0; i < NUM_SMALL_ARRAY.length; i++) {
            NUM_SMALL.put(i, NUM_SMALL_ARRAY[i]);
        }

        NUM_SMALL_STANDALONE.put(6, "sisse");
        NUM_SMALL_STANDALONE.put(8, "huitte");
        NUM_SMALL_STANDALONE.put(10, "disse");
        NUM_SMALL_STANDALONE.put(18, "diz-huitte");


        NUM_DEC_ET_UN.put(TWENTY, "vingt");
        NUM_DEC_ET_UN.put(THIRTY, "trente");
        NUM_DEC_ET_UN.put(FORTY, "quarante");
        NUM_DEC_ET_UN.put(FIFTY, "cinquante");
        NUM_DEC_ET_UN.put(SIXTY, "soixante");

        NUM_DEC_COMPOSES.put(SEVENTY, "soixante-dix");
        NUM_DEC_COMPOSES.put(NINETY, "quatre-vingt-dix");

        NUM_DEC_COMPOSES_STANDALONE.put(SEVENTY, "soixante-disse");
        NUM_DEC_COMPOSES_STANDALONE.put(NINETY, "quatre-vingt-disse");

        NUM_DEC_UN.put(EIGHTY, "quatre-vingt");
    }

    /**
     * Multipliers for the four leading three-digit groups of the padded number, highest first; the
     * entry at index i pairs with characters 3i to 3i+2.
     */
    public List<Long> higherOrderMult = new ArrayList<>(Arrays.asList(1000000000000L, 1000000000L
            ,1000000L, 1000L));

    /**
     * Used only for ordinals: a final e is dropped and a final f becomes v before the suffix is
     * added.
     */
    public Pattern patternEndingE = Pattern.compile("e$");

    public Pattern patternEndingF = Pattern.compile("f$");

    /**
     * Fills the static maps NUM_DEC_NON_COMPOSES and NUM_NAMES from the maps built in the static
     * block; the merged maps have no keys in common, and each new instance writes the same entries
     * again.
     */
    public FrenchNumberToWords() {
        NUM_DEC_NON_COMPOSES.putAll(NUM_SMALL);
        NUM_DEC_NON_COMPOSES.putAll(NUM_DEC_UN);
        NUM_DEC_NON_COMPOSES.putAll(NUM_DEC_ET_UN);
        NUM_NAMES.putAll(NUM_SMALL);
        NUM_NAMES.putAll(NUM_DEC_COMPOSES);
        NUM_NAMES.putAll(NUM_DEC_UN);
        NUM_NAMES.putAll(NUM_DEC_ET_UN);
        NUM_NAMES.put(NINETY_ONE, "quatre-vin - honze");
        NUM_NAMES.put(HUNDRED_AND_ONE, "cen - honze");
    }


    /**
     * Verbalize zero ("zéro").
     */
    public StringBuilder verbalizeZero(FrenchMetaNumber number, StringBuilder result,
    boolean noSpace) {
        // The zero flag comes from the meta, so a bare 0 is only spoken when spellOutZero() is
        // set.
        return verbalizeZero(number, result, noSpace, number.spellOutZero());
    }

    /**
     * This method verbalizes 0 only if the given flag is set.
     */
    public StringBuilder verbalizeZero(FrenchMetaNumber number, StringBuilder result,
                                        boolean noSpace, boolean zeroIsPresent) {
        if (zeroIsPresent) {
            return addToResult(result, ZERO_WORD, noSpace);
        }
        return result;
    }

    /**
     * Writes the minus word for a negative value and then reads its absolute value; both paths
     * start the recursion at multiplier 1, so a top-level hundreds part can take the plural mark.
     */
    private StringBuilder checkIfNegative(long number, FrenchMetaNumber meta,
                                          StringBuilder resultBuffer, boolean spellOutZero) {
        if (number < 0) {
            resultBuffer.append(MINUS_WORD);
            resultBuffer.append(" ");
            return verbalizeIntegerRec(Math.abs(number), meta, 1, resultBuffer, spellOutZero);
        }

        return verbalizeIntegerRec(number, meta, 1, resultBuffer, spellOutZero);
    }

    /**
     * Verbalize one ("un" or "une").
     */
    public StringBuilder verbalizeOne(FrenchMetaNumber number,
    StringBuilder result,
                                        boolean noSpace) {

        // When the meta does not ask for one to be spoken, nothing is appended and the builder is
        // returned as it was.
        if (!number.spellOutOne()) {
            return result;
        }

        if (number.gender() == GenderEuropean.FEMININE) {
            return addToResult(result, ONE_VERBALIZED_FEMININE, noSpace);
        }

        return addToResult(result, ONE_VERBALIZED_MASCULINE, noSpace);
    }

    /**
     * Verbalize the hundreds digit followed by "cent".
     */
    public StringBuilder verbalize100(int hundrendPart, int lesThenHundredPart,
                                       boolean isPlural, FrenchMetaNumber meta,
                                       StringBuilder resultBuilder, boolean spellOut) {
        // No hundreds digit means nothing to write, which lets verbalizeLessThan1000 call this for
        // any value below 1000.
        if (hundrendPart <= 0) {
            return resultBuilder;
        }

        // Only a single digit is allowed here.
        if (hundrendPart >= DECIMAL_MULTIPLIER) {
            throw new IllegalArgumentException();
        }

        // True only when nothing follows the hundreds, e.g. true for 300 and false for 342; it is
        // passed to the meta that reads the hundreds digit.
        boolean nextFlag = lesThenHundredPart > 0 ? false : true;
        FrenchMetaNumber firstHundredPart = new FrenchMetaNumber(meta.getNumber(),
                meta.gender(), nextFlag, false, false, false);

        // The digit goes back through the sign-handling entry, which restarts at multiplier 1.
        verbalizeIntegerRec(hundrendPart, firstHundredPart, resultBuilder, spellOut);

        boolean isMilleNext = meta.getNextWord() != null && THOUSAND_WORD.equals(meta.getNextWord());

        addToResult(resultBuilder, HUNDRED_WORD, false);

        // The plural s needs two or more hundreds, nothing after them, isPlural and no mille next:
        // 300 read alone gives cents, while the 300 in 300 000 arrives with isPlural false and
        // stays cent.
        if (isPlural && hundrendPart > 1 && lesThenHundredPart <= 0 && !isMilleNext) {
            addToResult(resultBuilder, PLURAL_ENDING,true);
        }
        return resultBuilder;
    }

    /**
     * Reads 1 to 99; a listed number is looked up whole, other values are split into a tens word,
     * a joiner and the unit or teen, and any value of 100 or more other than 101 throws.
     */
    public StringBuilder verbalizeLesThan100(long number, FrenchMetaNumber meta,
                                              StringBuilder resultBuilder, boolean spellOut) {
        if (number == 1) {
            return verbalizeOne(meta, resultBuilder, spellOut);
        } else if (NUM_NAMES.containsKey((int) number)
                && NUM_NAMES.get((int) number) != null) {

            // A round 80 that ends the expression takes the plural form.
            if (number == EIGHTY && meta.endsWith()) {
                return addToResult(resultBuilder, EIGHTY_WITH_PLURAL_MARK, spellOut);
            } else if (meta.isStandaloneNumber() && meta.endsWith()
                    && NUM_SMALL_STANDALONE.containsKey((int) number)) {
                return addToResult(resultBuilder, NUM_SMALL_STANDALONE.get((int) number), spellOut);
            } else if (meta.isStandaloneNumber() && meta.endsWith()
                    && NUM_DEC_COMPOSES_STANDALONE.containsKey((int) number)) {
                return addToResult(resultBuilder,
                        NUM_DEC_COMPOSES_STANDALONE.get((int) number), spellOut);
            }

            return addToResult(resultBuilder, NUM_NAMES.get((int) number), spellOut);
        } else {
            // Round down to the tens, e.g. 75 gives 70 with remainder 5.
            long toVerbalize10 = number / DECIMAL_MULTIPLIER * DECIMAL_MULTIPLIER;
            int toVerbalizeRef10 = (int) toVerbalize10;

            int reminderPart = (int) ((int) number - toVerbalize10);

            // Reached only by values of 100 or more that are not listed in NUM_NAMES.
            if (toVerbalize10 >= HUNDRED) {

                throw new IllegalArgumentException();

            } else if (meta.isStandaloneNumber() && meta.endsWith()
                    && NUM_DEC_COMPOSES_STANDALONE.containsKey(toVerbalizeRef10)
                    && reminderPart <= 0) {
                addToResult(resultBuilder,
                        NUM_DEC_COMPOSES_STANDALONE.get(toVerbalizeRef10), spellOut);
                return resultBuilder;
            } else if (!NUM_DEC_COMPOSES.containsKey(toVerbalizeRef10)) {
                addToResult(resultBuilder, NUM_DEC_NON_COMPOSES.get(toVerbalizeRef10), spellOut);
            } else {
                // 70 and 90 step down ten and carry a teen: 75 becomes 60 with remainder 15, and
                // 99 becomes 80 with remainder 19.
                toVerbalize10 = toVerbalize10 - DECIMAL_MULTIPLIER;
                reminderPart = (int) number - (int) toVerbalize10;
                addToResult(resultBuilder, NUM_DEC_NON_COMPOSES.get((int) toVerbalize10), spellOut);
            }

            if (reminderPart > 0) {
                // The check uses the original tens, so 21, 31 and 71 (60 plus 11) get ET_JOIN, 81
                // gets MAIN_JOIN because 80 is in NUM_DEC_UN, and 91 never reaches here because it
                // is a listed name.
                if ((reminderPart == 1 || reminderPart == 11)
                        && !NUM_DEC_UN.containsKey(toVerbalizeRef10)) {
                    addToResult(resultBuilder, ET_JOIN, true);
                } else {
                    addToResult(resultBuilder, MAIN_JOIN, true);
                }
            }
            boolean endWith =  meta.endsWith();

            // The remainder gets its own meta with its grammatical number, the gender, endsWith,
            // the next word and the standalone flag, so a final unit can still take feminine or
            // standalone forms.
            FrenchMetaNumber lessThen100FrenchMetaNumber = new FrenchMetaNumber(
                    GramNumberEuropean.fromInteger(reminderPart), meta.gender(),
                    endWith, true, false,
                    true, meta.getNextWord(), meta.isStandaloneNumber());

            // Written with spellOut true so it follows the joiner with no extra space.
            verbalizeIntegerRec(reminderPart, lessThen100FrenchMetaNumber,
                    resultBuilder, true);
            return resultBuilder;
        }
    }

    /**
     * Helper for verbalizing a number below 1000 with no higher-order multiplier.
     */
    public StringBuilder verbalizeLessThan1000(long number, FrenchMetaNumber meta,
                                                StringBuilder resultBuilder, boolean spellOut) {
        return verbalizeLessThan1000(number, meta, 1,
                resultBuilder, spellOut);
    }

    /**
     * Helper which is is used when verbilizing 3-digits JOINED numbers ("xxx yyy": 1_995_225_430)
     * and verify if every JOINED part is less than a thousand.
     * This function is called from public one: verbalizeIntegerWithMeta htrough verbalizeIntegerRec function
     */
    public StringBuilder verbalizeLessThan1000(long number, FrenchMetaNumber meta,
                                        long higherOreder, StringBuilder resultBuilder, boolean spellOut) {
        if (number >= 1000L) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Number %d should be less than 1000",
                    number));
        }

        // Example: 342 gives hundreds digit 3 and remainder 42.
        int hundredDigites = (int) (number / 100L);
        int hundredReminder = (int) (number - (long) hundredDigites * 100);

        // Hundreds can take the plural mark everywhere except in the thousands group, where
        // higherOreder is 1000.
        verbalize100(hundredDigites, hundredReminder, higherOreder != 1000L, meta,
                resultBuilder, spellOut);

        if (hundredReminder > 0) {
            // The tens part is passed spellOut false, so a space comes before it.
            verbalizeLesThan100(hundredReminder, meta, resultBuilder, false);
            return resultBuilder;
        }

        return resultBuilder;

    }



    /**
     * Pads the text with a space on both sides unless spellOut is true; the String overload below
     * adds only a leading space.
     */
    public static StringBuilder addToResult(StringBuilder resultBuilder, StringBuilder string,
                                      boolean spellOut) {
        if (!spellOut) {
            resultBuilder.append(" ");
        }
        resultBuilder.append(string);

        if (!spellOut) {
            resultBuilder.append(" ");
        }

        return resultBuilder;
    }

    /**
     * spellOut true glues the text to what is already there; this is how joiners and the plural s
     * attach without a gap, and how the first word from verbalizeIntegerWithMeta avoids a leading
     * space.
     */
    private StringBuilder addToResult(StringBuilder resultBuilder, String string,
                                      boolean spellOut) {
        if (!spellOut) {
            resultBuilder.append(" ");
        }
        resultBuilder.append(string);

        return resultBuilder;
    }

    /**
     * Appends a space and the comma marker; the next word brings its own leading space.
     */
    private StringBuilder addPause(StringBuilder resultBuilder) {
        resultBuilder.append(" ");
        resultBuilder.append(PAUSATION_MARKER);

        return resultBuilder;
    }

    /**
     * Dispatches by size; the multiplier argument only matters for 100 to 999, where it decides
     * the plural of cent, and larger values are cut into groups that recurse back here.
     */
    @SuppressWarnings("checkstyle:hiddenfield")
    public StringBuilder verbalizeIntegerRec(long number, FrenchMetaNumber meta, long orderOfMagMoreThanDigit,
                                                StringBuilder resultBuilder, boolean spellOut) {


        if (number == 0) {
            return verbalizeZero(meta, resultBuilder, spellOut);
        } else if (number == 1) {
            return verbalizeOne(meta, resultBuilder, spellOut);
        } else if (number < 100) {
            return verbalizeLesThan100(number, meta, resultBuilder, spellOut);
        } else if (number < 1000) {
            return verbalizeLessThan1000(number, meta, orderOfMagMoreThanDigit,
                    resultBuilder, spellOut);
        } else {
            // A standalone 1000 is written directly with an explicit one; every other value of
            // 1000 and up goes through the grouping below.
            if (meta.isStandaloneNumber() && number == 1000) {
                resultBuilder.append("un");
                resultBuilder.append(" ");
                resultBuilder.append("mille");
                return resultBuilder;
            }

            // Fifteen zero-padded digits: 2 500 000 becomes 000000002500000, giving groups 000,
            // 000, 002 and 500 and a last group 000.
            String numberInString =
                    new DecimalFormat("000000000000000").format(number);

            List<Integer> chunksCut = new ArrayList<>(4);
            for (int i = 0; i < 4; i++) {
                chunksCut.add(0);
            }

            boolean firstFlag = meta.spellOutZero();
            int index;
            for (index = 0; index < 4; index++) {

                int startIndex = index * 3;
                int number3Dight = Integer.parseInt(numberInString.substring(startIndex,
                        startIndex + 3));
                long orderToMul = higherOrderMult.get(index);

                // Value of every digit after the current group, e.g. 500000 for the millions group
                // of 2 500 000; above zero means something follows.
                long beginsWithMoreThen3Digits = Long.parseLong(new StringBuilder(
                        numberInString.substring(numberInString.length() - (4 - index) * 3))
                        .toString());

                // Each group is read with a meta built from the caller's meta plus whether lower
                // digits are non-zero.
                FrenchMetaNumber chunkedFrenchNum = new FrenchMetaNumber(meta,
                        beginsWithMoreThen3Digits > 0);

                // Only the highest group may use spellOutZero; a zero group passed on this way
                // still adds no words, since verbalizeHigherOrderRounded returns early for it.
                if (index == 0) {
                    firstFlag = meta.spellOutZero();
                }
                else {
                    firstFlag = false;
                }

                // Index 0 is the highest group, so for a value below 10^12 spellOut is already
                // false when the first non-zero group is written; the leading space this leaves is
                // trimmed by convert.
                if (firstFlag || number3Dight > 0) {
                    verbalizeHigherOrderRounded(
                            number3Dight,
                            orderToMul,
                            0,
                            chunkedFrenchNum,
                            resultBuilder, spellOut);
                    // A pause follows a million, milliard or billion group when lower digits
                    // remain, e.g. after the millions of 2 500 000, but never after the thousands
                    // group.
                    if (!resultBuilder.toString().isEmpty()
                            && beginsWithMoreThen3Digits > 0 && orderToMul > 1000) {
                        addPause(resultBuilder);
                    }
                }

                // only the leading chunk keeps the caller's spell-out flag
                spellOut = false;
            }

            // Final: (the last three digits), with no multiplier (=1 instead)
            int finalLastThreeDigits =
                    Integer.parseInt(numberInString.substring(index * 3, index * 3 + 3));

            // The last group uses the caller's meta and no multiplier, is skipped when zero, and
            // gets a leading space because spellOut is false.
            if (finalLastThreeDigits > 0) {
                verbalizeIntegerRec(finalLastThreeDigits, meta, resultBuilder, false);
            }

            return resultBuilder;
        }

    }

    /**
     * This method verbilize three digits in number always ommitting zero, so that is called after
     * initial function "verbilize all number depending on its order".
     */
    public StringBuilder verbalizeHigherOrderRounded(int rounded3DightNum, long higherOreder,
                                                        int lessThenThausandDecimal,
                                                        FrenchMetaNumber meta, StringBuilder resultBuilder,
                                                        boolean spellOutZero) {
        // A zero group adds nothing, not even its multiplier word.
        if (rounded3DightNum <= 0) {
            return resultBuilder;
        }

        if (rounded3DightNum >= 1000) {
            throw new IllegalArgumentException();
        }

        // A count of one before mille is left out, so the 1 in 1 500 reads as mille alone; other
        // counts are read with the multiplier passed on for the plural rule of cent.
        if (higherOreder != 1000 || rounded3DightNum != 1) {
            verbalizeIntegerRec(rounded3DightNum, meta, higherOreder, resultBuilder,
                    spellOutZero);
        }

        addToResult(resultBuilder, NUM_DEC_HIGHER_ORDER.get(higherOreder), false);
        // The plural mark needs a multiplier above 1000 and a count over one, e.g. two millions;
        // mille never takes it.
        if (higherOreder != 1000 && rounded3DightNum > 1) {
            addToResult(resultBuilder, PLURAL_ENDING, true);
        }

        // The only call shown passes 0 here, which adds nothing.
        verbalizeLessThan1000(lessThenThausandDecimal, meta, higherOreder, resultBuilder, false);

        return resultBuilder;
    }

    /**
     * Entry used by every step that starts over: handles the sign, then multiplier 1.
     */
    public StringBuilder verbalizeIntegerRec(final long number, FrenchMetaNumber meta,
                                                StringBuilder msg, boolean spellOut) {

        return checkIfNegative(number, meta, msg, spellOut);
    }

    /**
     * Entry function for french verbalize number to High order numbers,
     * parses number representation to 3-digits metric verbalize requests.
     */
    public StringBuilder verbalizeIntegerWithMeta(long number, FrenchMetaNumber meta) {

        // spellOut true keeps the first word free of a leading space.
        StringBuilder resultBuilder = new StringBuilder(getInitStringBuffCapacity());
        return verbalizeIntegerRec(number, meta, resultBuilder, true);
    }

    @Override
    public String convert(long number, FrenchMetaNumber meta) {

        // Only the upper bound is checked, keeping values within the fifteen-digit pattern used
        // for grouping.
        if (number > MAX_VALUE_PARSED) {
            throw new NumTooLongException(number, MAX_VALUE_PARSED);
        }

        // Cardinals are returned as built, with edge spaces trimmed.
        if (meta.isCardinal()) {
            return verbalizeIntegerWithMeta(number, meta).toString().trim();
        } else if (number == 1) {

            // Ordinal 1 uses its own word by gender instead of a suffixed cardinal.
            if (meta.gender() == GenderEuropean.FEMININE) {
                return PREMIERE;
            } else {
                return PREMIER;
            }
        }

        String verbalized =
                verbalizeIntegerWithMeta(number, new FrenchMetaNumber(meta)).toString();
        // Drops a final plural s after cent, vingt or a large multiplier, so 200 ends in cent and
        // then takes the suffix as centième.
        verbalized = verbalized.replaceFirst("(cent|vingt|million|milliard|billion)s$", "$1");

        // A final e is removed, e.g. quatre becomes quatr and then quatrième.
        Matcher matchernonSilentE = patternEndingE.matcher(verbalized);
        if (matchernonSilentE.find()) {
            verbalized = matchernonSilentE.replaceFirst("");
        }


        // A final f becomes v, e.g. neuf becomes neuv and then neuvième.
        Matcher matchernonSilentF = patternEndingF.matcher(verbalized);
        if (matchernonSilentF.find()) {
            verbalized = matchernonSilentF.replaceFirst("v");
        }

        verbalized = StringHelper.concat(verbalized, ORDINAL_SUFFIX_IEME);

        // A plural meta adds s after the ordinal suffix.
        if (meta.getNumber() == GramNumberEuropean.PLURAL) {
            verbalized = StringHelper.concat(verbalized, PLURAL_ENDING);
        }

        return verbalized.trim();
    }

    private int getInitStringBuffCapacity() {
        return INIT_STRINGBUFF_CAPACITY;
    }


}
