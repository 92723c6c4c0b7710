/*
 * Chooses Italian articles for a following word and folds a preposition and a definite article
 * into their single contracted form. getDefiniteArticle picks the base article from number, gender
 * and the next token's first letter, then either looks up the contraction in PREPOSITION_MAP or
 * returns the article itself. getIndefiniteArticle reads the text after a regex match and picks
 * among un, uno, una and un'. The static tables are built once in the static block and shared by
 * all instances.
 */
package com.huawei.texttospeech.frontend.services.grammar.italian;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class ItalianArticleSynthesizer {
    /**
     * Lowercase vowels plus accented ones; the tests are case-sensitive, so an uppercase initial
     * such as "Amica" is not seen as a vowel.
     */
    public static final String VOWELS = "aeiou\u00e9\u00e8\u00f9\u00e0\u00ec\u00f2";
    public static final String AR_IL = "il";
    public static final String AR_LO = "lo";
    public static final String AR_L = "l'";
    public static final String AR_LA = "la";
    public static final String AR_I = "i";
    public static final String AR_GLI = "gli";
    public static final String AR_LE = "le";

    public static final String PR_DI = "di";
    public static final String DEL = "del";
    public static final String DELLO = "dello";
    public static final String DELL = "dell'";
    public static final String DELLA = "della";
    public static final String DEI = "dei";
    public static final String DEGLI = "degli";
    public static final String DELLE = "delle";

    public static final String PR_A = "a";
    public static final String AL = "al";
    public static final String ALLO = "allo";
    public static final String ALL = "all'";
    public static final String ALLA = "alla";
    public static final String AI = "ai";
    public static final String AGLI = "agli";
    public static final String ALLE = "alle";

    public static final String PR_DA = "da";
    public static final String DAL = "dal";
    public static final String DALLO = "dallo";
    public static final String DALL = "dall'";
    public static final String DALLA = "dalla";
    public static final String DAI = "dai";
    public static final String DAGLI = "dagli";
    public static final String DALLE = "dalle";

    public static final String PR_IN = "in";
    public static final String NEL = "nel";
    public static final String NELLO = "nello";
    public static final String NELL = "nell'";
    public static final String NELLA = "nella";
    public static final String NEI = "nei";
    public static final String NEGLI = "negli";
    public static final String NELLE = "nelle";

    public static final String PR_SU = "su";
    public static final String SUL = "sul";
    public static final String SULLO = "sullo";
    public static final String SULL = "sull'";
    public static final String SULLA = "sulla";
    public static final String SUI = "sui";
    public static final String SUGLI = "sugli";
    public static final String SULLE = "sulle";

    /**
     * Group 1 captures il, l', lo, la, le, i, gli, dal or al, first letter in either case,
     * followed by at most one whitespace character.
     */
    public static final String ARTICLE_REG = "(?:([Ii]l|[Ll]['oae]|[Ii]|[Gg]li|[Dd]al|[Aa]l)(?:\\s?))";
    /**
     * Group 1 captures di, da, a, in or su; at least one whitespace must follow, so "dal" does not
     * match as "da".
     */
    public static final String PREPOSITION_REG = "(?:([Dd]i|[Dd]a|[Aa]|[Ii]n|[Ss]u)(?:\\s+))";

    public static final Map<String, Map<String, String>> PREPOSITION_MAP;
    public static final Set<String> ARTICLE_SET;
    public static final Set<String> ARTICLE_SET_TEMP;
    public static final Set<String> ARTICLE_REJECTION_WORDS;
    /**
     * getIndefiniteArticle gives "uno" to any non-feminine next word of this length or shorter, an
     * empty one included.
     */
    public static final int MIN_LENGTH = 2;
    public static final String UN_WORD = "un";
    public static final String UNO_WORD = "uno";
    public static final String UNA_WORD = "una";
    public static final String UNA_CONTRACTED_WORD = "un'";

    /**
     * Used with String.matches, so the whole word must start with one of these clusters and have
     * at least one more character: "studente" (s plus t) and "zaino" match, "sole" does not.
     */
    public static final String UNO_EXCEPTIONS_REG = "(y|x|z|gn|ng|ps|pn|s[bcdfgklmnprtv]|divis).+";

    static {
        // Keyed by preposition, then by base article: "di" with "il" gives "del", "a" with "l'"
        // gives "all'".
        PREPOSITION_MAP = new HashMap<String, Map<String, String>>() {

            public static final long serialVersionUID = -3413533430630374293L;

            {
                Map<String, String> il = new HashMap<>();
                il.put(AR_IL, DEL);
                il.put(AR_LO, DELLO);
                il.put(AR_L, DELL);
                il.put(AR_LA, DELLA);
                il.put(AR_I, DEI);
                il.put(AR_GLI, DEGLI);
                il.put(AR_LE, DELLE);
                put(PR_DI, il);

                Map<String, String> in = new HashMap<>();
                in.put(AR_IL, AL);
                in.put(AR_LO, ALLO);
                in.put(AR_L, ALL);
                in.put(AR_LA, ALLA);
                in.put(AR_I, AI);
                in.put(AR_GLI, AGLI);
                in.put(AR_LE, ALLE);
                put(PR_A, in);

                Map<String, String> a = new HashMap<>();
                a.put(AR_IL, DAL);
                a.put(AR_LO, DALLO);
                a.put(AR_L, DALL);
                a.put(AR_LA, DALLA);
                a.put(AR_I, DAI);
                a.put(AR_GLI, DAGLI);
                a.put(AR_LE, DALLE);
                put(PR_DA, a);

                Map<String, String> others = new HashMap<>();
                others.put(AR_IL, NEL);
                others.put(AR_LO, NELLO);
                others.put(AR_L, NELL);
                others.put(AR_LA, NELLA);
                others.put(AR_I, NEI);
                others.put(AR_GLI, NEGLI);
                others.put(AR_LE, NELLE);
                put(PR_IN, others);

                Map<String, String> otherseDue = new HashMap<>();
                otherseDue.put(AR_IL, SUL);
                otherseDue.put(AR_LO, SULLO);
                otherseDue.put(AR_L, SULL);
                otherseDue.put(AR_LA, SULLA);
                otherseDue.put(AR_I, SUI);
                otherseDue.put(AR_GLI, SUGLI);
                otherseDue.put(AR_LE, SULLE);
                put(PR_SU, otherseDue);
            }
        };

        // Holds exactly the 35 contracted forms from PREPOSITION_MAP and none of the bare
        // articles, so isArticle is true for "della" but false for "la".
        ARTICLE_SET_TEMP = new HashSet<>(Arrays.<String>asList(DEL, DELLO, DELL, DELLA, DEI,
                DEGLI, DELLE, AL, ALLO, ALL, ALLA, AI,
                AGLI, ALLE, DAL, DALLO, DALL, DALLA,
                DAI, DAGLI, DALLE, NEL, NELLO, NELL, NELLA,
                NEI, NEGLI, NELLE, SUL, SULLO, SULL, SULLA,
                SUI, SUGLI, SULLE));

        ARTICLE_SET = Collections.unmodifiableSet(ARTICLE_SET_TEMP);

        // Words checked by isArticleRejected
        ARTICLE_REJECTION_WORDS = Collections.unmodifiableSet(new HashSet<String>() {
            public static final long serialVersionUID = -7730507127797326788L;

            {
                add("anno");
                add("orario");
                add("ora");
                add("tempo");
                add("secolo");
                add("millennio");
                add("scolastico");
            }
        });
    }

    /**
     * Precondition: the matcher holds a match in which group 1 took part, otherwise end(1) throws.
     * Returns the first character after the captured text once whitespace is trimmed, case kept,
     * or "" when nothing follows.
     */
    private String getNextSymbol(Matcher posMatcher, String tokenText) {
        String nextSequence = tokenText.substring(posMatcher.end(1)).trim();
        if (nextSequence.length() > 0) {
            return nextSequence.substring(0, 1);
        }
        return "";
    }

    /**
     * Commas are removed and the text lowercased before splitting on single spaces, so " Studente,
     * bravo" after the match yields "studente".
     */
    private String getNextWord(Matcher posMatcher, String tokenText) {
        String nextSequence = tokenText.substring(posMatcher.end(1))
                .trim()
                .replaceAll(",", "");

        if (nextSequence.length() > 0) {
            String[] nextSequenceArray = nextSequence.trim()
                    .toLowerCase(Locale.ENGLISH)
                    .split(" ");

            if (nextSequenceArray.length > 0) {
                return nextSequenceArray[0];
            }
        }
        return "";
    }

    /**
     * Contracted forms are those ending in an apostrophe, such as "l'" or "dell'";
     * getDefiniteArticle returns them without the join with " ".
     */
    public static boolean isContracted(String article) {
        return article.endsWith("'");
    }

    /**
     * Returns "" when the next word is already a contracted form, so no second article is
     * produced. Precondition: nextToken is non-empty, because its first character is read for
     * singulars.
     */
    public String getDefiniteArticle(String prep, String article,
                                     ItalianMetaNumber number, String nextWord, String nextToken) {

        if (isArticle(nextWord)) {
            return "";
        }

        String art = article;
        String artReal;

        // Only l', la, il, le and gli are ever chosen; a vowel-initial token takes l' whatever its
        // gender, e.g. "amica".
        if (number.getNumber().intValue() == 1) {
            if (VOWELS.indexOf(nextToken.charAt(0)) != -1) {
                artReal = AR_L;
            } else if (number.gender() == GenderEuropean.FEMININE) {
                artReal = AR_LA;
            } else {
                artReal = AR_IL;
            }
        } else {
            if (number.gender() == GenderEuropean.FEMININE) {
                artReal = AR_LE;
            } else {
                artReal = AR_GLI;
            }
        }

        String result = null;

        // With no article but a preposition, the contraction comes from PREPOSITION_MAP. With
        // neither, the base article is used. A given article plus a preposition is replaced by the
        // base article, and the preposition is left out of the result. A given article alone is
        // used as passed.
        if (art.isEmpty()) {
            if (!prep.isEmpty()) {
                boolean isPrepCapitalized = Character.isUpperCase(prep.charAt(0));
                String prepLowercase = prep.toLowerCase(Locale.ENGLISH);
                // An unknown preposition maps to an empty table and so to an empty result.
                // Example: "di" with il for "libro" gives "del", joined with " "; "a" with l' for
                // "amico" gives "all'", left as is; "Di" has its result passed through capitalize.
                Map<String, String> prepositionArticles = FileUtils.getOrDefault(PREPOSITION_MAP, prepLowercase,
                        Collections.<String, String>emptyMap());
                result = FileUtils.getOrDefault(prepositionArticles, artReal, "");
                if (!isContracted(result)) {
                    result = StringUtils.join("", result, " ");
                }
                if (isPrepCapitalized) {
                    result = StringUtils.capitalize(result);
                }
            } else {
                art = artReal;
            }
        } else if (!prep.isEmpty()) {
            art = artReal;
        }

        if (result == null) {
            if (isContracted(art)) {
                return art;
            }
            result = StringUtils.join("", art, " ");
        }

        return result;
    }

    /**
     * Feminine takes un' when the first character after the match is a vowel, else una; every
     * other gender looks at the whole next word instead. Example: "zaino" gives uno, "libro" gives
     * un.
     */
    public String getIndefiniteArticle(Matcher posMatcher, String input,
                                       ItalianMetaNumber number) {
        String nextWord = getNextWord(posMatcher, input);
        String nextSymbol = getNextSymbol(posMatcher, input);

        String articleIndefinitePositivated;

        switch (number.gender()) {
            case FEMININE:
                if (!nextSymbol.isEmpty() && VOWELS.indexOf(nextSymbol.charAt(0)) != -1) {
                    articleIndefinitePositivated = UNA_CONTRACTED_WORD;
                } else {
                    articleIndefinitePositivated = UNA_WORD;
                }
                break;
            default:
                if (nextWord.length() <= MIN_LENGTH
                        || nextWord.matches(UNO_EXCEPTIONS_REG)) {
                    articleIndefinitePositivated = UNO_WORD;
                } else {
                    articleIndefinitePositivated = UN_WORD;
                }
                break;
        }
        return articleIndefinitePositivated;
    }

    public boolean isArticle(String word) {
        return ARTICLE_SET.contains(word.toLowerCase(Locale.ITALIAN));
    }

    /**
     * True as soon as any token, lowercased, is in ARTICLE_REJECTION_WORDS; no tokens gives false.
     */
    public boolean isArticleRejected(String... tokens) {
        for (String word : tokens) {
            if (ARTICLE_REJECTION_WORDS.contains(word.toLowerCase(Locale.ITALIAN))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both patterns put the matched word in group 1, the group whose end getNextSymbol and
     * getNextWord read.
     */
    public String getArticleReg() {
        return ARTICLE_REG;
    }

    public String getPrepositionReg() {
        return PREPOSITION_REG;
    }
}
