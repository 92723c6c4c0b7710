/*
 * Assigns number and gender to French nouns, using dictionary entries first and then ending rules
 * for words not in the dictionary. getOovRuleBasedTag walks the masculine ending sets before the
 * feminine ones and always returns singular. gramNumber decides number separately, from dictionary
 * entries, a small set of singular exceptions and plural endings. Normal forms come from the
 * FrenchInflector. The constructor also builds a regex PatternAnnotator with one feminine and one
 * masculine pattern.
 */
package com.huawei.texttospeech.frontend.services.annotators.french;

import com.huawei.texttospeech.frontend.services.annotators.DictRuleAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.PatternAnnotator;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchNounMeta;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class FrenchNounMetaAnnotator extends DictRuleAnnotator<FrenchNounMeta> {
    public static final FrenchNounMeta FRENCH_NOUN_META_SINGULAR_MASCULINE =
            new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
    public static final FrenchNounMeta FRENCH_NOUN_META_SINGULAR_FEMININE =
            new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE);

    /**
     * Returned by getDefaultTag. The constructor also tags the masculine pattern with this object,
     * so reassigning it later does not change that pattern's tag.
     */
    public FrenchNounMeta localDefaultTag = FRENCH_NOUN_META_SINGULAR_MASCULINE;
    public PatternAnnotator<FrenchNounMeta> genderPatternAnnotator;
    /**
     * Feminine endings that also count with a trailing s. The iteration order, and so which ending
     * is tested first, comes from Utils.lengthComparator.
     */
    public static final Set<String> FEM_ENDS_S = new TreeSet<>(Utils.lengthComparator());
    /**
     * Suffix appended to each ending in the with-s sets so that plural spellings are accepted.
     */
    public static final String S_ENDINS = "s";
    public static final String AUX = "aux";
    /**
     * Feminine endings tested only as written, with no s variant.
     */
    public static final Set<String> FEM_ENDS_NO_S;

    static {
        Collections.addAll(FEM_ENDS_S, "euille",
                "ouille", "aille", "aison", "eille", "prise", "aise", "ance", "anse",
                "asse", "elle", "ence", "erie", "erle", "erte", "esse", "ette", "eure",
                "ille", "ique", "oire", "onde", "orte", "otte", "rice", "ade",
                "ame", "eur", "gue", "ine", "ion", "ise", "nne", "oie", "ote", "rte",
                "ude", "ure", "ute", "ère", "ie", "oi", "té", "ue", "ée"
        );
        FEM_ENDS_NO_S = new TreeSet<>(Utils.lengthComparator());
        Collections.addAll(FEM_ENDS_NO_S, "oix");
    }

    /**
     * Masculine endings, each also accepted with a trailing s, all checked before any feminine
     * ending.
     */
    public static final Set<String> MASC_ENDS_S;

    static {
        MASC_ENDS_S = new TreeSet<>(Utils.lengthComparator());
        Collections.addAll(MASC_ENDS_S, "phone", "scope", "arme", "euil", "iste",
                "ment", "ouil", "teur", "age", "ail", "ard", "are", "art", "ate",
                "aud", "bre", "eil", "ien", "ier", "kel", "lon", "non", "oir",
                "ome", "ron", "sme", "ton", "vre", "çon",
                "al", "an", "ar", "at", "ed", "er", "et", "eu", "ge", "in",
                "it", "ot", "ou", "ur", "ut", "yn", "ât", "c", "d", "g", "i",
                "k", "m", "o", "t", "u", "h", "é"
        );
    }

    /**
     * Masculine endings tested only as written, without an added s.
     */
    public static final Set<String> MASC_ENDS_NO_S;

    static {
        MASC_ENDS_NO_S = new TreeSet<>(Utils.lengthComparator());
        Collections.addAll(MASC_ENDS_NO_S, "eaux", "aux", "aux", "eau",
                "eux", "au", "ez", "is", "ix", "iz", "us", "ux"
        );
    }

    /**
     * Any match means plural, so the natural sort order of this set does not change the result.
     */
    public static final Set<String> PLURAL_ENDINGS;

    static {
        PLURAL_ENDINGS = new TreeSet<>();
        Collections.addAll(PLURAL_ENDINGS, "s", "x", "z", "aux", "ous", "eux");
    }

    /**
     * Checked before PLURAL_ENDINGS so that, for example, succès or virus stay singular despite
     * the final s.
     */
    public static final Set<String> SINGULAR_ENDINGS_EXCEPTIONS;

    static {
        SINGULAR_ENDINGS_EXCEPTIONS = new TreeSet<>();
        Collections.addAll(SINGULAR_ENDINGS_EXCEPTIONS, "ès", "us");
    }

    public final FrenchInflector inflector;

    /**
     * The feminine pattern accepts the feminine endings with an optional s, or oix. The masculine
     * pattern accepts the masculine endings with an optional s, or the no-s masculine endings at
     * the end of the word.
     */
    public FrenchNounMetaAnnotator(FrenchInflector inflector, Map<String, FrenchNounMeta> word2tag) {
        super(word2tag);
        Objects.requireNonNull(inflector);
        this.inflector = inflector;
        genderPatternAnnotator = new PatternAnnotator<>(new HashMap<Pattern, FrenchNounMeta>());
        Pattern anyFemiPattern =
                Pattern.compile("((euille|ouille|eille|prise|aison|aille|onde|esse|erte|orte|eure"
                        + "|ille|oire|aise|asse|ette|ique|otte|elle|ance|anse|ence|ade|ame"
                        + "|rte|ion|gue|ote|ute|oie|ude|eur|nne|ine|ise|ure|ue|oi|ée|té|ie|rice"
                        + "|erie|erle|ère)s?)|(oix)$");
        genderPatternAnnotator
                .addOnePattern(anyFemiPattern, FRENCH_NOUN_META_SINGULAR_FEMININE);

        Pattern anyMascPattern =
                Pattern.compile("((phone|scope|teur|ment|arme|euil|ouil|iste|"
                        + "kel|bre|vre|aud|ard|art|are|ier|lon|oir|non|çon|"
                        + "ome|ate|ron|sme|ton|age|ien|ail|eil|oir|ât|"
                        + "ot|ar|al|in|an|eu|ut|at|ge|ur|it|er|ed|et|"
                        + "m|c|k|i|d|g|t|u|o|é)s?)$"
                        + "|(eaux|aux|aux|eux|au|eau|iz|ez|ix|us|is|ux)$");
        genderPatternAnnotator.addOnePattern(anyMascPattern, localDefaultTag);
    }

    /**
     * Builds a new map from the dictionary on every call, keeping only each entry's gender.
     */
    public HashMap<String, GenderEuropean> getWordToGenderMap() {
        HashMap<String, GenderEuropean> map = new HashMap<>();
        for (Map.Entry<String, FrenchNounMeta> entry : getWord2tag().entrySet()) {
            map.put(entry.getKey(), entry.getValue().gender());
        }
        return map;
    }

    /**
     * Checks the dictionary, then the singular exceptions, then the plural endings, and otherwise
     * returns singular. Example: bus ends in us and is singular, chats ends in s and is plural,
     * and cheval matches nothing and is singular.
     */
    public GramNumberEuropean gramNumber(String token) {
        Map<String, FrenchNounMeta> word2tag = getWord2tag();
        if (word2tag.containsKey(token)) {
            return word2tag.get(token).getNumber();
        }
        for (String endFilter : SINGULAR_ENDINGS_EXCEPTIONS) {
            if (token.endsWith(endFilter)) {
                return GramNumberEuropean.SINGULAR;
            }
        }
        for (String endFilter : PLURAL_ENDINGS) {
            if (token.endsWith(endFilter)) {
                return GramNumberEuropean.PLURAL;
            }
        }
        return GramNumberEuropean.SINGULAR;
    }

    @Override
    public String transformToNormalForm(String word) {
        return inflector.getNormalForm(word);
    }

    @Override
    public FrenchNounMeta getDefaultTag() {
        return localDefaultTag;
    }

    /**
     * Masculine sets are checked first, so a word matching both genders comes out masculine. For
     * example, chanteur ends in teur (masculine) and eur (feminine) and is masculine. voitures
     * matches ure plus s and is feminine but still singular. A word matching no ending gets
     * singular masculine.
     */
    @Override
    public FrenchNounMeta getOovRuleBasedTag(String word) {
        for (String mascEnd : MASC_ENDS_S) {
            if (word.endsWith(mascEnd) || word.endsWith(mascEnd + FrenchNounMetaAnnotator.S_ENDINS)) {
                return new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
            }
        }
        for (String mascEnd : MASC_ENDS_NO_S) {
            if (word.endsWith(mascEnd)) {
                return new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
            }
        }
        for (String femEnd : FEM_ENDS_S) {
            if (word.endsWith(femEnd) || word.endsWith(femEnd + FrenchNounMetaAnnotator.S_ENDINS)) {
                return new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE);
            }
        }
        for (String femEnd : FEM_ENDS_NO_S) {
            if (word.endsWith(femEnd)) {
                return new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.FEMININE);
            }
        }
        return new FrenchNounMeta(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
    }
}
