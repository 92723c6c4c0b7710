/*
 * Builds an Inflectable for a Polish token by looking it up in the morphological dictionary
 * supplied by the PolishFrontendContext. Each dictionary entry is a small string map. Its "pos"
 * value picks a Noun or an Adjective, its "declensionType" code picks gender and animacy, and its
 * "isInflected" flag is passed through. Nouns receive the "noun" desinence list and adjectives the
 * "adjective" list from the context. Tokens missing from the dictionary, or with any other part of
 * speech, become an UnknownWord.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

import java.util.List;
import java.util.Map;

public class LexemeFactory {

    /**
     * Keyed by the exact token text; each value holds the string codes that createLexeme reads.
     */
    public Map<String, Map<String, String>> morphDict;
    /**
     * Desinence lists grouped by word class; createLexeme reads only the "noun" and "adjective"
     * entries.
     */
    public Map<String, List<Desinence>> desinences;

    public static final String DECLENSION_TYPE_KEY = "declensionType";
    public static final String POS_KEY = "pos";
    public static final String IS_INFLECTED_KEY = "isInflected";

    public static final String ADJ_KEY = "adj";
    public static final String SUBST_KEY = "subst";

    public static final String MASC_PERS_KEY = "m1";
    public static final String MASC_ANIM_KEY = "m2";
    public static final String MASC_INAN_KEY = "m3";
    public static final String FEM_KEY = "f";
    public static final String NEUT_KEY = "n";

    /**
     * Dictionary value of the inflection flag that yields true; any other value gives false.
     */
    public static final String ONE = "1";

    /**
     * Both maps are taken from the context once, at construction, and read on every createLexeme
     * call.
     */
    public LexemeFactory(PolishFrontendContext context) {
        this.morphDict = context.getMorphDict();
        this.desinences = context.getDesinences();
    }

    /**
     * Looks the token up exactly as given, with no case folding, so "Kot" and "kot" are separate
     * keys.
     */
    public Inflectable createLexeme(String token) {
        Map<String, String> couple = morphDict.get(token);
        // Both lists are fetched on every call, even when the token is unknown, and are handed on
        // as they are, null included if the context has no such group.
        List<Desinence> nounDesinences = desinences.get("noun");
        List<Desinence> adjectiveDesinences = desinences.get("adjective");

        if (couple != null) {
            // A dictionary entry must carry "isInflected", "pos" and "declensionType"; a missing
            // value here or in either switch makes the call throw a NullPointerException.
            boolean isInflected = couple.get(IS_INFLECTED_KEY).equals(ONE);
            switch (couple.get(POS_KEY)) {
                case SUBST_KEY:
                    switch (couple.get(DECLENSION_TYPE_KEY)) {
                        // The codes m1, m2 and m3 map to masculine with PERSON, ANIM and INANIM
                        // animacy respectively.
                        case MASC_PERS_KEY:
                            return new Noun(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.PERSON,
                                    isInflected, nounDesinences);
                        case MASC_ANIM_KEY:
                            return new Noun(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.ANIM,
                                    isInflected, nounDesinences);
                        case MASC_INAN_KEY:
                            return new Noun(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.INANIM,
                                    isInflected, nounDesinences);
                        // Feminine and neuter carry no animacy, so null is passed; Noun then
                        // matches only desinences whose animacy is also null.
                        case FEM_KEY:
                            return new Noun(token,
                                    GenderEuropean.FEMININE,
                                    null,
                                    isInflected, nounDesinences);
                        case NEUT_KEY:
                            return new Noun(token,
                                    GenderEuropean.NEUTER,
                                    null,
                                    isInflected, nounDesinences);
                        // An unrecognised declension code on a noun falls back to masculine
                        // inanimate.
                        default:
                            return new Noun(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.INANIM,
                                    isInflected, nounDesinences);
                    }
                case ADJ_KEY:
                    switch (couple.get(DECLENSION_TYPE_KEY)) {
                        case MASC_PERS_KEY:
                            return new Adjective(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.PERSON,
                                    isInflected,
                                    adjectiveDesinences);
                        case MASC_ANIM_KEY:
                            return new Adjective(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.ANIM,
                                    isInflected,
                                   adjectiveDesinences);
                        case MASC_INAN_KEY:
                            return new Adjective(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.INANIM,
                                    isInflected,
                                    adjectiveDesinences);
                        case FEM_KEY:
                            return new Adjective(token,
                                    GenderEuropean.FEMININE,
                                    null,
                                    isInflected,
                                    adjectiveDesinences);
                        case NEUT_KEY:
                            return new Adjective(token,
                                    GenderEuropean.NEUTER,
                                    null,
                                    isInflected,
                                    adjectiveDesinences);
                        // An unrecognised code on an adjective falls back to masculine animate,
                        // unlike the inanimate default used for nouns.
                        default:
                            return new Adjective(token,
                                    GenderEuropean.MASCULINE,
                                    AnimityEuropean.ANIM,
                                    isInflected,
                                    adjectiveDesinences);
                    }

                // Parts of speech other than subst and adj are returned as UnknownWord.
                default:
                    return new UnknownWord(token);
    }
        }
        return new UnknownWord(token);
    }
}
