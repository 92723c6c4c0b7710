/*
 * Predicts grammatical case, gender and cardinal or ordinal status for a number from the words
 * around it, and the case and count that a following unit noun should take. Each predict method
 * first splits the left and right context strings into lowercased word arrays with getContext,
 * then scores candidates in a fresh weight map. The last left word votes for a case through
 * mCaseTriggersLeft, and the first right word votes for a gender through mGenderTriggersRight and
 * through its ending. The highest positive score wins; with no votes the caller's default case, or
 * masculine, is kept. Results are packed into a PolishMetaNumber, whose case and count the
 * synthesizer reads.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PolishMorphologyAnalyzer {
    /**
     * Full-match pattern for a token that is exactly one of . , ( ) or -; checkPreviousWord scores
     * such a left word as nominative, the same as an empty context.
     */
    public static final String PUNCTUATION = "[.,()\\-]";

    // Masculine
    public static final int STATUS_MASCULINE = 0;

    // Feminine
    public static final int STATUS_FEMININE = 1;

    // Neuter
    public static final int STATUS_NEUTRAL = 2;

    // Undefined
    public static final int STATUS_NOT_DETECTED = -1;

    /**
     * Vote weights added to the score maps: a full trigger adds 1, while weaker cues such as the
     * preposition pod or a word's ending add 0.5.
     */
    public static final float WEIGHT_ZERO = 0;

    public static final float WEIGHT_HALF = (float) 0.5;

    public static final float WEIGHT_1 = 1;

    /**
     * Count stored by predictUnitFormByNumber for zero, so 0 is inflected like 2; the synthesizer
     * treats any count other than 1 as plural.
     */
    public static final int PLURAL = 2;

    /**
     * Trigger words are lowercase because getContext lowercases the context words that are looked
     * up in the trigger maps.
     */
    public static final String WORD_DO = "do";

    public static final String WORD_DZIEKI = "dzięki";

    public static final String WORD_KU = "ku";

    public static final String WORD_MEZCYZNA = "mężczyzna";

    public static final String WORD_NA = "na";

    public static final String WORD_OBOK = "obok";

    public static final String WORD_OD = "od";

    public static final String WORD_Z = "z";

    public static final String WORD_ZE = "ze";

    public static final String WORD_O = "o";

    public static final String WORD_U = "u";

    public static final String WORD_W = "w";

    public static final String WORD_OPROCH = "oprócz";

    public static final String WORD_PRZECIWKO = "przeciwko";

    public static final String WORD_PRZED = "przed";

    public static final String WORD_PODCHAS = "podczas";

    public static final String WORD_BEZ = "bez";

    public static final String WORD_ZA = "za";

    public static final String WORD_POD = "pod";

    public static final String WORD_WBREW = "wbrew";

    public static final String WORD_DLA = "dla";

    public static final String WORD_KOLO = "koło";

    public static final String WORD_JEST = "jest";

    public static final String WORD_WSROD = "wśród";


    /**
     * Final letters used by getGenderOfWord: -a gives feminine, -o or -e gives neuter, and
     * anything else gives masculine.
     */
    public static final String ENDING_A = "a";

    public static final String ENDING_E = "e";

    public static final String ENDING_O = "o";

    /**
     * An ordinal ending written after digits, with or without a hyphen, such as "-ty" or "szy".
     * String.matches needs the whole first right word to match, so "tydzień" does not count.
     */
    public static final String ORDINAL_SUFFIXES =
            "-?(szy|gi|ci|ty|my|ny|sze|gie|cie|te|me|ne|sza|ga|cia|ta|ma|na|go)";

    /**
     * Key in mGenderTriggersRight that casts a neuter vote.
     */
    public static final String SUFFIX_SZE = "sze";

    /**
     * Indexes into the two-element array built by getContext.
     */
    public static final int LEFT_CONTEXT_ID = 0;

    public static final int RIGHT_CONTEXT_ID = 1;

    /**
     * Bounds of the last-digit range 2 to 4 in predictUnitFormByNumber; TWO also sets the size of
     * the context array.
     */
    public static final int TWO = 2;

    public static final int FOUR = 4;

    /**
     * Maps the last word before the number to the case it governs and the weight of that vote; pod
     * scores only 0.5. The empty-string key adds a nominative vote for a missing left context on
     * top of the +1 from checkPreviousWord, 2 in all.
     */
    public Map<String, AbstractMap.SimpleEntry<CaseEuropean, Float>> mCaseTriggersLeft =
            new HashMap<String, AbstractMap.SimpleEntry<CaseEuropean, Float>>() {
                {
                    put(WORD_OD, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_DO, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_DLA, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_U, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_PODCHAS, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_OBOK, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_KOLO, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_WSROD, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_BEZ, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_OPROCH, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_Z, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_ZE, new SimpleEntry<>(CaseEuropean.GEN, WEIGHT_1));

                    put(WORD_KU, new SimpleEntry<>(CaseEuropean.DAT, WEIGHT_1));

                    put(WORD_DZIEKI, new SimpleEntry<>(CaseEuropean.DAT, WEIGHT_1));

                    put(WORD_WBREW, new SimpleEntry<>(CaseEuropean.DAT, WEIGHT_1));

                    put(WORD_PRZECIWKO, new SimpleEntry<>(CaseEuropean.DAT, WEIGHT_1));

                    put(WORD_NA, new SimpleEntry<>(CaseEuropean.ACC, WEIGHT_1));

                    put(WORD_ZA, new SimpleEntry<>(CaseEuropean.ACC, WEIGHT_1));

                    put(WORD_POD, new SimpleEntry<>(CaseEuropean.ACC, WEIGHT_HALF));

                    put(WORD_W, new SimpleEntry<>(CaseEuropean.LOC, WEIGHT_1));

                    put(WORD_O, new SimpleEntry<>(CaseEuropean.LOC, WEIGHT_1));

                    put(WORD_JEST, new SimpleEntry<>(CaseEuropean.NOM, WEIGHT_1));

                    put("", new SimpleEntry<>(CaseEuropean.NOM, WEIGHT_1));

                    put(WORD_PRZED, new SimpleEntry<>(CaseEuropean.INSTR, WEIGHT_1));
                }
            };

    /**
     * Maps the first word after the number to a gender vote of weight 1. checkNextWord adds a
     * further 0.5 from the word's ending, so "mężczyzna" totals 1.5 masculine.
     */
    public Map<String, AbstractMap.SimpleEntry<GenderEuropean, Float>> mGenderTriggersRight =
            new HashMap<String, AbstractMap.SimpleEntry<GenderEuropean, Float>>() {
                {
                    put(WORD_MEZCYZNA, new SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));

                    put(SUFFIX_SZE, new SimpleEntry<>(GenderEuropean.NEUTER, WEIGHT_1));
                }
            };

    /**
     * Overrides the ending rule in getGenderOfWord: "mężczyzna" ends in -a but is masculine. Any
     * value here other than MASCULINE yields STATUS_FEMININE.
     */
    public Map<String, GenderEuropean> mGenderExceptions =
            new HashMap<String, GenderEuropean>() {
                {
                    put(WORD_MEZCYZNA, GenderEuropean.MASCULINE);
                }
            };

    /**
     * A number right after one of these words, such as "Henryk 8" (lowercased by getContext), is
     * read as an ordinal by isOrdinal.
     */
    public static final Set<String> LEFT_ORDINAL_TRIGGER_WORDS =
            new HashSet<>(Arrays.asList("napoleon", "henryk"));

    /**
     * A number right before "wiek" is read as an ordinal.
     */
    public static final Set<String> RIGHT_ORDINAL_TRIGGER_WORDS =
            new HashSet<>(Arrays.asList("wiek"));

    /**
     * Adds gender votes for the first right word, or for "" when there is none: first its weight
     * from mGenderTriggersRight, then 0.5 for the gender that getGenderOfWord takes from its
     * ending. getGenderOfWord never returns STATUS_NOT_DETECTED, so the second vote is always
     * cast; for "" it goes to masculine. For example, "minuta" gives feminine 0.5, and "sze" gives
     * neuter 1 + 0.5.
     */
    private void checkNextWord(HashMap<GenderEuropean, Float> genders, String[] nextWords) {
        String nextTriggerWord = "";
        if (nextWords != null) {
            nextTriggerWord = nextWords[0].toLowerCase(Locale.ENGLISH);
        }
        if (mGenderTriggersRight.containsKey(nextTriggerWord)) {
            GenderEuropean detectedGender = mGenderTriggersRight.get(nextTriggerWord).getKey();
            float weightGender = mGenderTriggersRight.get(nextTriggerWord).getValue();
            // genders must already hold every key the tables can produce, otherwise get returns
            // null and unboxing throws; predictGender seeds all three.
            genders.put(detectedGender, genders.get(detectedGender) + weightGender);
        }
        int gender = getGenderOfWord(nextTriggerWord);
        if (gender != STATUS_NOT_DETECTED) {
            GenderEuropean detectedGender;
            switch (gender) {
                case STATUS_MASCULINE:
                    detectedGender = GenderEuropean.MASCULINE;
                    break;
                case STATUS_FEMININE:
                    detectedGender = GenderEuropean.FEMININE;
                    break;
                case STATUS_NEUTRAL:
                    detectedGender = GenderEuropean.NEUTER;
                    break;
                default:
                    detectedGender = GenderEuropean.MASCULINE;
                    break;
            }
            genders.put(detectedGender, genders.get(detectedGender) + WEIGHT_HALF);
        }
    }

    /**
     * Votes for a case from the last left word. An empty word or a lone punctuation token adds 1
     * to nominative, and a word found in mCaseTriggersLeft adds its weight to its case. For
     * example, ["idę", "do"] gives GEN 1, no context gives NOM 1 + 1 = 2, and "," gives NOM 1.
     */
    private void checkPreviousWord(
            HashMap<CaseEuropean, Float> cases, String[] previousWords) {
        String trigger = "";
        if (previousWords != null) {
            trigger = previousWords[previousWords.length - 1];
        }
        if (trigger.equals("") || trigger.matches(PUNCTUATION)) {
            cases.put(CaseEuropean.NOM, cases.get(CaseEuropean.NOM) + WEIGHT_1);
        }
        if (mCaseTriggersLeft.containsKey(trigger)) {
            CaseEuropean detectedCase = mCaseTriggersLeft.get(trigger).getKey();
            float weightCase = mCaseTriggersLeft.get(trigger).getValue();
            // cases must contain every case the trigger map holds, or unboxing a null throws;
            // predictCase seeds all six.
            cases.put(detectedCase, cases.get(detectedCase) + weightCase);
        }
    }

    /**
     * Splits each context on single spaces after trimming and lowercasing; an empty string gives
     * null instead of an array. The length test runs before trim, so a context of only spaces
     * gives [""] rather than null, and doubled inner spaces produce empty words.
     */
    private String[][] getContext(String leftContext, String rightContext) {
        String[][] context = new String[TWO][];

        context[LEFT_CONTEXT_ID] = leftContext.length() > 0 ?
                leftContext.trim().toLowerCase(Locale.ENGLISH).split(" ") : null;

        context[RIGHT_CONTEXT_ID] = rightContext.length() > 0 ?
                rightContext.trim().toLowerCase(Locale.ENGLISH).split(" ") : null;

        return context;
    }

    /**
     * True if the next word is an ordinal suffix written onto the number (e.g. "-szy" or "ty"), is
     * in the right trigger set, or the previous word is in the left trigger set. A suffix counts
     * only when the right context does not start with a space, so a separate word such as "na" in
     * "5 na godzinę" is not taken for one.
     */
    private boolean isOrdinal(String leftContext, String rightContext) {
        String[][] context = getContext(leftContext, rightContext);
        String[] leftWords = context[LEFT_CONTEXT_ID];
        String[] rightWords = context[RIGHT_CONTEXT_ID];

        String rightWord = rightWords != null ? rightWords[0].toLowerCase(Locale.ENGLISH) : "";
        // (?s) lets . match line breaks, so any leading whitespace character, including a newline,
        // rules out the suffix reading.
        boolean hasOrdinalSuffix =
                rightWord.matches(ORDINAL_SUFFIXES) && !rightContext.matches("(?s)\\s.*");
        boolean hasRightOrdinalTrigger = RIGHT_ORDINAL_TRIGGER_WORDS.contains(rightWord);

        String leftWord = leftWords != null ? leftWords[leftWords.length - 1] : "";
        boolean hasLeftOrdinalTrigger = LEFT_ORDINAL_TRIGGER_WORDS.contains(leftWord);

        return hasOrdinalSuffix || hasRightOrdinalTrigger || hasLeftOrdinalTrigger;
    }

    /**
     * Decides gender from the word alone: the exception table first, then the last letter. For
     * example, "godzina" gives feminine, "euro" neuter, and "metr" or "" masculine. The test is
     * case-sensitive; checkNextWord passes a lowercased word.
     */
    public int getGenderOfWord(String triggerWord) {
        if (mGenderExceptions.containsKey(triggerWord)) {
            if (mGenderExceptions.get(triggerWord) == GenderEuropean.MASCULINE) {
                return STATUS_MASCULINE;
            }
            return STATUS_FEMININE;
        }
        if (triggerWord.endsWith(ENDING_A)) {
            return STATUS_FEMININE;
        }
        if (triggerWord.endsWith(ENDING_O) || triggerWord.endsWith(ENDING_E)) {
            return STATUS_NEUTRAL;
        }
        return STATUS_MASCULINE;
    }

    /**
     * Returns the case with the highest positive score after checkPreviousWord, or caseNumber
     * unchanged if nothing scored above zero. For example, ["idę", "pod"] gives ACC, since 0.5 >
     * 0, while ["widzę"] matches no trigger and returns the default.
     */
    public CaseEuropean predictCase(
            String[] previousWords, String[] nextWords, CaseEuropean caseNumber) {
        HashMap<CaseEuropean, Float> cases = new HashMap<CaseEuropean, Float>() {
            {
                put(CaseEuropean.NOM, WEIGHT_ZERO);
                put(CaseEuropean.GEN, WEIGHT_ZERO);
                put(CaseEuropean.DAT, WEIGHT_ZERO);
                put(CaseEuropean.ACC, WEIGHT_ZERO);
                put(CaseEuropean.INSTR, WEIGHT_ZERO);
                put(CaseEuropean.LOC, WEIGHT_ZERO);
            }
        };
        checkPreviousWord(cases, previousWords);
        // Starting at zero with a strict > keeps the caller's default when every score is zero.
        float maxWeight = WEIGHT_ZERO;
        for (CaseEuropean item : cases.keySet()) {
            if (cases.get(item) > maxWeight) {
                maxWeight = cases.get(item);
                caseNumber = item;
            }
        }
        return caseNumber;
    }

    /**
     * Scores only the right context, falling back to masculine. Because checkNextWord always casts
     * at least 0.5, some gender always scores above zero.
     */
    public GenderEuropean predictGender(
            String leftContext, String rightContext) {
        String[][] context = getContext(leftContext, rightContext);
        String[] nextWords = context[RIGHT_CONTEXT_ID];

        GenderEuropean genderNumber = GenderEuropean.MASCULINE;
        HashMap<GenderEuropean, Float> genders = new HashMap<GenderEuropean, Float>() {
            {
                put(GenderEuropean.MASCULINE, WEIGHT_ZERO);
                put(GenderEuropean.FEMININE, WEIGHT_ZERO);
                put(GenderEuropean.NEUTER, WEIGHT_ZERO);
            }
        };
        checkNextWord(genders, nextWords);
        float maxWeight = WEIGHT_ZERO;
        for (GenderEuropean item : genders.keySet()) {
            if (genders.get(item) > maxWeight) {
                maxWeight = genders.get(item);
                genderNumber = item;
            }
        }
        return genderNumber;
    }

    /**
     * Sets only the case, defaulting to genitive when the left word triggers nothing.
     */
    public PolishMetaNumber predictMetaForDate(String leftContext, String rightContext) {
        String[][] context = getContext(leftContext, rightContext);
        String[] leftWords = context[LEFT_CONTEXT_ID];
        String[] rightWords = context[RIGHT_CONTEXT_ID];

        PolishMetaNumber metaNumber = new PolishMetaNumber();
        metaNumber.setCase(predictCase(leftWords, rightWords, CaseEuropean.GEN));
        return metaNumber;
    }

    /**
     * Combines the case (default nominative), the gender from the right context and cardinality;
     * each helper splits the raw contexts again.
     */
    public PolishMetaNumber predictMetaForNumber(String leftContext, String rightContext) {
        String[][] context = getContext(leftContext, rightContext);
        String[] leftWords = context[LEFT_CONTEXT_ID];
        String[] rightWords = context[RIGHT_CONTEXT_ID];

        PolishMetaNumber metaNumber = new PolishMetaNumber();
        metaNumber.setCase(predictCase(leftWords, rightWords, CaseEuropean.NOM));
        metaNumber.setGender(predictGender(leftContext, rightContext));
        metaNumber.setCardinal(!isOrdinal(leftContext, rightContext));
        return metaNumber;
    }

    /**
     * Takes the case from the left word (default nominative); the gender is fixed to feminine, not
     * predicted.
     */
    public PolishMetaNumber predictMetaForTime(String leftContext, String rightContext) {
        String[][] context = getContext(leftContext, rightContext);
        String[] leftWords = context[LEFT_CONTEXT_ID];
        String[] rightWords = context[RIGHT_CONTEXT_ID];

        PolishMetaNumber metaNumber = new PolishMetaNumber();
        metaNumber.setCase(predictCase(leftWords, rightWords, CaseEuropean.NOM));
        metaNumber.setGender(GenderEuropean.FEMININE);
        return metaNumber;
    }

    public boolean predictOrdinal(String leftContext, String rightContext) {
        return isOrdinal(leftContext, rightContext);
    }

    /**
     * Picks the grammatical number and case of a unit after a number. 0 is treated as plural. In
     * nominative or accusative, numbers ending in 2 to 4 (except 12 to 14) take accusative and
     * other values except ±1 take genitive, e.g. 5 gives GEN and 3 or 23 gives ACC.
     */
    public PolishMetaNumber predictUnitFormByNumber(long previousNumber, CaseEuropean caseNumber) {
        PolishMetaNumber metaNumber = new PolishMetaNumber();
        if (previousNumber == 0L) {
            metaNumber.setNumber(PLURAL);
        } else {
            // The count itself is stored, so the synthesizer's singular test (count == 1) sees
            // values such as 5 or -1 as plural.
            metaNumber.setNumber((int) previousNumber);
        }
        metaNumber.setCase(caseNumber);
        // Cases other than nominative and accusative, such as DAT, are kept as given for any
        // count.
        if (Math.abs(previousNumber) != 1L && (caseNumber == CaseEuropean.NOM
                || caseNumber == CaseEuropean.ACC)) {
            // For negative counts the remainders are negative (-3 gives -3), so the 2-to-4 test
            // fails and every negative count except -1 gets GEN.
            long lastTwoDigits = previousNumber % 100L;
            long lastDigit = lastTwoDigits % 10L;
            // For 112, lastTwoDigits is 12, inside the 12 to 14 exclusion, so the result is GEN;
            // for 22, lastDigit is 2 and lastTwoDigits is 22, so the result is ACC.
            if (lastDigit >= TWO && lastDigit <= FOUR && (lastTwoDigits < 12L || lastTwoDigits > 14L)) {
                metaNumber.setCase(CaseEuropean.ACC);
                return metaNumber;
            } else {
                metaNumber.setCase(CaseEuropean.GEN);
            }
        }
        return metaNumber;
    }
}
