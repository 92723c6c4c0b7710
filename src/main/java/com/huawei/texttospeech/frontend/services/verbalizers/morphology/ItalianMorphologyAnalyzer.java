/*
 * Predicts, from the words around a number, whether Italian reads it as an ordinal and which
 * grammatical gender it takes. The public entry points predictMeta and predictOrdinal split the
 * left and right context on spaces with getContext. isOrdinal then tests the last left word and
 * the first right word against trigger and reject sets. predictGenderFromContext adds weighted
 * votes from the left article or preposition and from the right word: either an ordinal suffix, or
 * the gender that getGenderOfWord infers from the word's ending. The trigger maps and the
 * exception table are public mutable instance fields that are read on every call.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The Italian morphology analyzer.
 * We offer here a set of rules predicting the gender of a word based on contextual inputs,
 * the fact that it is an ordinal number, and the gender of a word.
 */
public class ItalianMorphologyAnalyzer {
    public static final String DEL = "del";
    public static final String AL = "al";
    public static final String NEL = "nel";
    public static final String DAL = "dal";
    public static final String SUL = "sul";
    public static final String DELLA = "della";
    public static final String ALLA = "alla";
    public static final String NELLA = "nella";
    public static final String DALLA = "dalla";
    public static final String SULLA = "sulla";
    public static final String IL = "il";
    public static final String LA = "la";

    public static final String LUIGI = "luigi";
    public static final String LUIGI2 = "Luigi";

    public static final String ELISABETTA = "elisabetta";
    public static final String ELISABETTA2 = "Elisabetta";

    /**
     * The masculine and feminine ordinal indicators; as the first right word each one both marks
     * an ordinal and casts a weight-2 gender vote.
     */
    public static final String ORDINAL_SUFFIX1 = "º";
    public static final String ORDINAL_SUFFIX2 = "ª";

    /**
     * Matched exactly and case-sensitively against the first right-context word only.
     */
    public static final Set<String> RIGHT_ORDINAL_TRIGGER_WORDS
            = new HashSet<>
            (Arrays.asList(ORDINAL_SUFFIX2, ORDINAL_SUFFIX1, "secolo", "esimo", "mo", "/o"));
    /**
     * A first right word from this set cancels the ordinal reading even when the left word is a
     * trigger.
     */
    public static final Set<String> RIGHT_ORDINAL_REJECT_WORDS  = new HashSet<>(
            Arrays.asList("anno", "è", "con")
    );
    /**
     * Matched case-sensitively against the last left-context word, which is why both capitalised
     * and lowercase articles are listed.
     */
    public static final Set<String> LEFT_ORDINAL_TRIGGER_WORDS
            = new HashSet<>(Arrays.asList("la", "il", "La", "Il", LUIGI2, ELISABETTA2));

    /**
     * getGenderOfWord returns the default gender for words of this length or shorter, so no
     * two-letter word reaches the ending rules.
     */
    public static final int MIN_WORD_LENGTH = 2;

    public static final String ENDING_A = "a";
    public static final String ENDING_O = "o";
    public static final String ENDING_I = "i";
    public static final String ENDING_E = "e";
    public static final String ENDING_ISTA = "ista";
    public static final String ENDING_ORE = "ore";

    public static final String PROBLEMA = "problema";
    public static final String SISTEMA = "sistema";
    public static final String PROGRAMMA = "programma";
    public static final String INFERMIERE = "infermiere";
    public static final String STUDENTE = "studente";
    public static final String DIAMANTE = "diamante";

    public static final String CENTESIMO = "centesimo";
    public static final String DIVISO = "diviso";

    /**
     * If any right-context word is in this set, the number is not treated as an ordinal; matching
     * is case-sensitive.
     */
    public static final Set<String> MONTH_NAMES
            = new HashSet<>
            (Arrays.asList("gennaio", "febbraio", "marzo", "aprile", "maggio", "giugno", "luglio",
                    "agosto", "settembre", "ottobre", "novembre", "dicembre" ));

    /**
     * Vote weights: a left trigger adds 1, a right ordinal suffix adds 2 and a gender inferred
     * from the right word's ending adds 0.5, so a suffix outweighs a conflicting article.
     */
    public static final float WEIGHT_ZERO = 0.0F;
    public static final float WEIGHT_1 = 1.0F;
    public static final float WEIGHT_HALF = 0.5F;
    public static final float WEIGHT_2 = 2.0F;

    /**
     * Indexes into the two-element array returned by getContext.
     */
    public static final int LEFT_CONTEXT_ID = 0;
    public static final int RIGHT_CONTEXT_ID = 1;
    /**
     * NEUTER also means "no prediction": getGenderOfWord returns it when no rule applies, and
     * checkNextWord casts no vote for it.
     */
    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.NEUTER;

    /**
     * This map contains a table linking the previous words and an AbstractMap.SimpleEntry of a gender
     * and a weight for prediction of the gender.
     */
    public Map<String, AbstractMap.SimpleEntry<GenderEuropean, Float>> genderTriggersLeft =
            new HashMap<String, AbstractMap.SimpleEntry<GenderEuropean, Float>>() {
                {
                    // Keys are lowercase because checkPreviousWord lowercases the word before
                    // lookup; every entry votes with weight 1.
                    put(DEL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(AL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(DAL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(NEL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(SUL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(IL, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));

                    put(DELLA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                    put(ALLA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                    put(DALLA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                    put(NELLA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                    put(SULLA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                    put(LA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));

                    put(LUIGI, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_1));
                    put(ELISABETTA, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_1));
                }
            };

    /**
     * This map contains a table linking the next words and an AbstractMap.SimpleEntry of a gender
     * and a weight for prediction of the gender.
     */
    public Map<String, AbstractMap.SimpleEntry<GenderEuropean, Float>> genderTriggersRight =
            new HashMap<String, AbstractMap.SimpleEntry<GenderEuropean, Float>>() {
                {
                    // Looked up after lowercasing, which leaves these symbols unchanged; weight 2
                    // beats a single conflicting left trigger.
                    put(ORDINAL_SUFFIX1, new AbstractMap.SimpleEntry<>(GenderEuropean.MASCULINE, WEIGHT_2));
                    put(ORDINAL_SUFFIX2, new AbstractMap.SimpleEntry<>(GenderEuropean.FEMININE, WEIGHT_2));
                }
            };

    /**
     * Exact, case-sensitive overrides that getGenderOfWord consults before the ending rules, e.g.
     * sistema ends in -a but is masculine.
     */
    public Map<String, GenderEuropean> genderExceptions=
            new HashMap<String, GenderEuropean>() {
                {
                    put(SISTEMA, GenderEuropean.MASCULINE);
                    put(PROBLEMA, GenderEuropean.MASCULINE);
                    put(PROGRAMMA, GenderEuropean.MASCULINE);
                    put(INFERMIERE, GenderEuropean.MASCULINE);
                    put(STUDENTE, GenderEuropean.MASCULINE);
                    put(LUIGI2, GenderEuropean.MASCULINE);
                    put(DIAMANTE, GenderEuropean.MASCULINE);
                    put(ELISABETTA2, GenderEuropean.MASCULINE);
                    put(ENDING_A, GenderEuropean.NEUTER);
                    put(DIVISO,GenderEuropean.NEUTER);
                    put(CENTESIMO, GenderEuropean.MASCULINE);
                }
            };

    /**
     * Adds one vote from the first right word: the fixed trigger weight if it is an ordinal
     * suffix, otherwise half a point for the gender its ending suggests. A missing right context
     * becomes the empty string, which getGenderOfWord maps to NEUTER, so no vote is cast; skipping
     * NEUTER also keeps votes.get from returning null.
     */
    private void checkNextWord(HashMap<GenderEuropean, Float> votes, String[] splitNextWords) {
        String nextWord =
                splitNextWords != null ? splitNextWords[0].toLowerCase(Locale.ENGLISH) : "";
        if (genderTriggersRight.containsKey(nextWord)) {
            GenderEuropean g = genderTriggersRight.get(nextWord).getKey();
            float w = genderTriggersRight.get(nextWord).getValue();
            votes.put(g, votes.get(g) + w);
        } else {
            GenderEuropean ng = getGenderOfWord(nextWord);
            if (ng != DEFAULT_GENDER) {
                votes.put(ng, votes.get(ng) + WEIGHT_HALF);
            }
        }
    }

    /**
     * Adds the weight of the last left word when it is a listed article, preposition or name; any
     * other word adds nothing.
     */
    private void checkPreviousWord(HashMap<GenderEuropean, Float> votes, String[] splitPreviousWords) {
        String previousWord =
                splitPreviousWords != null ? splitPreviousWords[splitPreviousWords.length - 1] : "";
        previousWord = previousWord.toLowerCase(Locale.ENGLISH);
        if (genderTriggersLeft.containsKey(previousWord)) {
            GenderEuropean g = genderTriggersLeft.get(previousWord).getKey();
            float w = genderTriggersLeft.get(previousWord).getValue();
            votes.put(g, votes.get(g) + w);
        }
    }

    /**
     * Returns [[Sentence context]].
     * @param previousText - previous sentence.
     * @param nextText - next sentence.
     */
    private String[][] getContext(String previousText, String nextText) {
        // An empty string yields null instead of an array, and the callers read null as no
        // context; both arguments must be non-null because length() is called on them.
        String[] splitPreviousWords = previousText.length() > 0 ? previousText.trim().split(" ") : null;
        String[] splitNextWords = nextText.length() > 0 ? nextText.trim().split(" ") : null;
        return new String[][]{splitPreviousWords, splitNextWords};
    }

    /**
     * True when the right word is an ordinal trigger or the left word is an article or name
     * trigger, unless the right word is a reject word or any right word is a month. Example: left
     * "il" with right "secolo" is ordinal, but left "il" with right "maggio" is rejected by the
     * month check.
     */
    private boolean isOrdinal(String[] splitPreviousWords, String[] splitNextWords) {
        String nextWord = splitNextWords != null ? splitNextWords[0] : "";
        String previousWord = splitPreviousWords != null ? splitPreviousWords[splitPreviousWords.length - 1] : "";
        boolean isMonth = false;
        // Scans every right word, not just the first, so a month further along the phrase still
        // rejects.
        if(splitNextWords!=null && splitNextWords.length > 0){
            for(String s : splitNextWords){
                isMonth = isMonth || MONTH_NAMES.contains(s);
            }
        }
        return (RIGHT_ORDINAL_TRIGGER_WORDS.contains(nextWord) ||
                LEFT_ORDINAL_TRIGGER_WORDS.contains(previousWord)) &&
                !RIGHT_ORDINAL_REJECT_WORDS.contains(nextWord)&&
                !isMonth;
    }


    private GenderEuropean predictGenderFromContext(
            String[] splitPreviousWords,
            String[] splitNextWords) {
        // Only MASCULINE and FEMININE hold tallies; both start at zero so that the increments in
        // the check methods always find their key.
        HashMap<GenderEuropean, Float> votes = new HashMap<GenderEuropean, Float>() {
            {
                put(GenderEuropean.MASCULINE, WEIGHT_ZERO);
                put(GenderEuropean.FEMININE, WEIGHT_ZERO);
            }
        };

        //check previous word
        checkPreviousWord(votes, splitPreviousWords);
        //check next word
        checkNextWord(votes, splitNextWords);

        // get the gender of the most important candidate
        GenderEuropean predictedGender = GenderEuropean.MASCULINE;
        // The comparison is strict and starts from zero, so a gender wins only with a positive
        // score.
        float max = 0;
        for (GenderEuropean gender : votes.keySet()) {
            if (votes.get(gender) > max) {
                max = votes.get(gender);
                predictedGender = gender;
            }
        }
        // With no votes at all the result is NEUTER, not the MASCULINE starting value. Example:
        // left "della", right "casa" gives feminine 1 + 0.5 = 1.5, which wins; left "il", right
        // "ª" gives masculine 1 against feminine 2, so the result is FEMININE.
        if (max == WEIGHT_ZERO) {
            predictedGender = GenderEuropean.NEUTER;
        }
        return predictedGender;
    }

    /**
     * Returns the gender of a word.
     * @param word - word.
     */
    public GenderEuropean getGenderOfWord(String word){
        // Short tokens and tokens that start with a digit or symbol, such as numbers and suffixes,
        // get no gender.
        if (word.length()<=MIN_WORD_LENGTH) return DEFAULT_GENDER;
        if (!Character.isAlphabetic(word.charAt(0))) return DEFAULT_GENDER;

        // Exceptions take precedence. Otherwise -a (but not -ista) and -e (but not -ore) are
        // feminine, and -o, -ore and -i are masculine. Examples: "casa" is feminine, "dottore" and
        // "libri" are masculine, while "artista" matches neither branch and stays NEUTER.
        if (genderExceptions.containsKey(word)) {
            return genderExceptions.get(word);
        }
        else if (word.endsWith(ENDING_A)&&!word.endsWith(ENDING_ISTA) ||
                word.endsWith(ENDING_E)&&!word.endsWith(ENDING_ORE)){
            return GenderEuropean.FEMININE;
        }
        else if (word.endsWith(ENDING_O)||word.endsWith(ENDING_ORE)||
                word.endsWith(ENDING_I)){
            return GenderEuropean.MASCULINE;
        }
        return DEFAULT_GENDER;
    }


    /**
     * @param contextLeft - left context.
     * @param contextRight - right context.
     */
    public ItalianMetaNumber predictMeta(String contextLeft, String contextRight) {
        String[][] context = getContext(contextLeft, contextRight);
        String[] splitPreviousWords = context[LEFT_CONTEXT_ID];
        String[] splitNextWords = context[RIGHT_CONTEXT_ID];
        ItalianMetaNumber meta = new ItalianMetaNumber();

        // Only an ordinal result changes the cardinal flag; otherwise the flag keeps the value set
        // by the ItalianMetaNumber constructor.
        if (isOrdinal(splitPreviousWords, splitNextWords)) {
            meta.setCardinal(false);
        }
        // The gender is always set, and it is NEUTER when the context gives no votes.
        meta.setGender(predictGenderFromContext(splitPreviousWords, splitNextWords));
        return meta;
    }

    /**
     * @param contextLeft - left context
     * @param contextRight - right context
     */
    public boolean predictOrdinal(String contextLeft, String contextRight) {
        // Runs the same ordinal test as predictMeta, without the gender vote.
        String[][] context = getContext(contextLeft, contextRight);
        String[] splitPreviousWords = context[LEFT_CONTEXT_ID];
        String[] splitNextWords = context[RIGHT_CONTEXT_ID];
        return isOrdinal(splitPreviousWords, splitNextWords);
    }
}
