/*
 * Applies a fixed sequence of Polish spelling rules, each a regex replacement, to a word formed by
 * joining a stem and an ending. run chains the rules, so each rule sees the previous one's output.
 * Two rules act only when the features argument is feminine genitive plural, and two are skipped
 * for listed exception words. The class holds only static constants and static methods.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class PhoneticDerivator {
    /**
     * Any run of two or more of the same listed letter collapses to one, so "kossa" gives "kosa";
     * letters outside the list, such as y, ą, ę and ó, stay doubled.
     */
    public static final String RULE_BRUSH_UP_PATTERN = "([euaoibcćdfghjklłmnńprsśtwzźż])\\1+";
    public static final String RULE_BRUSH_UP_REPLACEMENT = "$1";

    public static final String RULE_CK_PATTERN = "([bcćdfghjklłmnńprsśtwzźż])k$";
    public static final String RULE_CK_REPLACEMENT = "$1ek";

    public static final String RULE_CSV_PATTERN = "ń([euaoi])";
    public static final String RULE_CSV_REPLACEMENT = "ni$1";

    public static final String RULE_DZ_PATTERN = "die";
    public static final String RULE_DZ_REPLACEMENT = "dzie";

    public static final String RULE_EC_PATTERN = "e([ln])$";
    public static final String RULE_EC_REPLACEMENT = "$1";
    public static final String RULE_EC_NAME = "ec";

    public static final String RULE_NMIE_PATTERN = "([nms])e$";
    public static final String RULE_NMIE_REPLACEMENT = "$1ie";

    public static final String RULE_OC_PATTERN = "o([bcćdfghjklłmnńprsśtwzźż])$";
    public static final String RULE_OC_REPLACEMENT = "ó$1";
    public static final String RULE_OC_NAME = "oc";

    public static final String RULE_RZ_PATTERN = "re$";
    public static final String RULE_RZ_REPLACEMENT = "rze";

    public static final String RULE_TE_PATTERN = "ti?e$";
    public static final String RULE_TE_REPLACEMENT = "cie";

    public static final String VOWELS = "euaoi";

    public static final String CONSONANTS = "bcćdfghjklłmnńprsśtwzźż";

    public static final String SOFT_CONSONANTS = "cćjńśźż";


    public static final String WORD_BEKEREL = "bekerel";
    public static final String WORD_KANDEL = "kandel";
    public static final String WORD_TON = "ton";

    /**
     * Maps a rule name to the words that rule must skip; run compares these against its whole
     * input.
     */
    public static final Map<String, String[]> EXCEPTIONS = new HashMap<String, String[]>() {
        {
            put(RULE_OC_NAME, new String[]{WORD_TON});
            put(RULE_EC_NAME, new String[]{WORD_KANDEL, WORD_BEKEREL});
        }
    };


    public static String run(String name, InflectionalFeatures features) {


        // rz runs first, so ec later sees a final "re" already rewritten as "rze".
        String result = rz(name);

        // The exception test uses the original argument, not the partly rewritten result, so only
        // an input exactly equal to "kandel" or "bekerel" skips ec.
        if (EXCEPTIONS.containsKey(RULE_EC_NAME) && !Arrays.asList(EXCEPTIONS.get(RULE_EC_NAME)).contains(name)) {
            result = ec(result);
        }
        // dz and csv rewrite matches anywhere in the word, while the other rules act only at its
        // end.
        result = dz(result);
        result = te(result);
        result = csv(result);
        result = nmie(result);
        result = ck(result, features);

        if (EXCEPTIONS.containsKey(RULE_OC_NAME) && !Arrays.asList(EXCEPTIONS.get(RULE_OC_NAME)).contains(name)) {
            result = oc(result, features);
        }

        // brushUp runs last so that doubled letters from the stem–ending join, or from earlier
        // rules, are reduced.
        result = brushUp(result);

        return result;
    }

    /**
     * Only a final "re" changes, so "dobre" gives "dobrze".
     */
    public static String rz(String name) {
        // RZ rule: re -> rze
        return name.replaceAll(RULE_RZ_PATTERN, RULE_RZ_REPLACEMENT);
    }

    /**
     * Drops the e before a final l or n, so "sen" gives "sn".
     */
    public static String ec(String name) {
        // EC-Reduction
        return name.replaceAll(RULE_EC_PATTERN, RULE_EC_REPLACEMENT);
    }

    /**
     * Replaces every "die", not just a final one, so "wodie" gives "wodzie".
     */
    public static String dz(String name) {
        // DZ rule: die -> dzie
        return name.replaceAll(RULE_DZ_PATTERN, RULE_DZ_REPLACEMENT);
    }

    /**
     * A final "te" or "tie" becomes "cie", so "kote" gives "kocie".
     */
    public static String te(String name) {
        // TE rule: te/tie -> cie
        return name.replaceAll(RULE_TE_PATTERN, RULE_TE_REPLACEMENT);
    }

    /**
     * Every ń before a listed vowel is spelled "ni", so "końa" gives "konia".
     */
    public static String csv(String name) {
        // CSV Rule
        return name.replaceAll(RULE_CSV_PATTERN, RULE_CSV_REPLACEMENT);
    }

    /**
     * A final "ne", "me" or "se" gains an i, so "mame" gives "mamie".
     */
    public static String nmie(String name) {
        // NMIE Rule
        return name.replaceAll(RULE_NMIE_PATTERN, RULE_NMIE_REPLACEMENT);
    }

    /**
     * Acts only for feminine genitive plural, reading the gender that Noun.inflect set. A
     * consonant before a final k then gets an e inserted, so "matk" gives "matek".
     */
    public static String ck(String name, InflectionalFeatures features) {
        // CK Rule ck -> cek
        if (features.getGender() == GenderEuropean.FEMININE &&
                features.getNumber() == GramNumberEuropean.PLURAL &&
                features.getGrammCase() == CaseEuropean.GEN) {
            return name.replaceAll(RULE_CK_PATTERN, RULE_CK_REPLACEMENT);
        }
        return name;
    }

    /**
     * Has the same feminine genitive plural test as ck; a final o before a consonant becomes ó, so
     * "szkoł" gives "szkół".
     */
    public static String oc(String name, InflectionalFeatures features) { // OC rule: final o + consonant -> ó + consonant
        if (features.getGender() == GenderEuropean.FEMININE &&
                features.getNumber() == GramNumberEuropean.PLURAL &&
                features.getGrammCase() == CaseEuropean.GEN) {
            return name.replaceAll(RULE_OC_PATTERN, RULE_OC_REPLACEMENT);
        }
        return name;
    }

    public static String brushUp(String name) {
        // Brush up
        return name.replaceAll(RULE_BRUSH_UP_PATTERN, RULE_BRUSH_UP_REPLACEMENT);
    }
}
