/*
 * Builds German noun forms for a requested grammatical number and case. getInflectedForm splits on
 * number. Singular forms come back unchanged, except for a genitive lookup in a small month table.
 * Plural forms are derived from the singular by an ending picked from the tag the inflection-type
 * annotator gives the word, and the dative case adds a further ending on top. getNormalForm goes
 * the other way by stripping a final "en" or "n".
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanInflectionTypeAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.inflectiontype.GermanInflectionType;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.common.DictVerbalizer;

import java.util.HashMap;
import java.util.regex.Pattern;

public class GermanNounInflector extends GermanAbstractInflector {
    public final String endingN = "n";
    public final String endingEN = "en";
    public final String endingE = "e";
    public final String endingS = "s";
    public final String endingER = "er";
    public final String endingR = "r";
    public final String endingL = "l";
    /**
     * Supplies the plural class of a word; a null tag makes getNonDativePlural fall back to the
     * plain "n"/"en" rule.
     */
    public GermanInflectionTypeAnnotator inflectionTypeAnnotator = new GermanInflectionTypeAnnotator();
    public Pattern sEndingWords;
    /**
     * Lookup table for the genitive branch of getSingularInflectedForm, e.g. "Oktober" gives
     * "Oktobers".
     */
    public final DictVerbalizer singularWordToGenitivSingularForm =
            new DictVerbalizer(new HashMap<String, String>() {
                public static final long serialVersionUID = -1051845478426055787L;

                {
                    put("Januar", "Januars");
                    put("Februar", "Februars");
                    put("September", "Septembers");
                    put("Oktober", "Oktobers");
                    put("November", "Novembers");
                    put("Dezember", "Dezembers");
                }
            });

    /**
     * A word already ending in "n" or "s" stays as it is. After "e", "l" or "r" only "n" is added,
     * otherwise "en". Example: "Kinder" gives "Kindern", "Frauen" stays "Frauen".
     */
    private String addDativeEnding(String singularNormalForm) {
        if (singularNormalForm.endsWith(endingN) || singularNormalForm.endsWith(endingS)) {
            return singularNormalForm;
        }
        if ((singularNormalForm.endsWith(this.endingL))
                || (singularNormalForm.endsWith(this.endingR))
                || (singularNormalForm.endsWith(this.endingE))) {
            return StringHelper.concat(singularNormalForm, endingN);
        } else {
            return StringHelper.concat(singularNormalForm, endingEN);
        }
    }

    /**
     * The argument is the singular as passed down from getInflectedForm: the plural is built
     * first, then the dative ending goes on top. Example: "Kind" tagged R_ER_PLURAL becomes
     * "Kinder", then "Kindern"; "Auto" tagged S_PLURAL becomes "Autos" and stays so, since a final
     * "s" takes no dative ending.
     */
    private String getDativePlural(String plural, GermanGrammaticalNounMeta grammaticalMeta) {
        String singularNormalForm = getNonDativePlural(plural, grammaticalMeta);

        return addDativeEnding(singularNormalForm);
    }

    /**
     * Each recognised tag adds a fixed suffix; a null tag, or any tag not tested here, reaches the
     * default rule at the end.
     */
    private String getNonDativePlural(String singular, GermanGrammaticalNounMeta grammaticalMeta) {
        GermanInflectionType inflectionType = inflectionTypeAnnotator.getTag(singular);
        CaseGerman cas = grammaticalMeta.getCase();

        if (inflectionType != null) {
            if (inflectionType == GermanInflectionType.INVARIABLE) {
                return singular;
            }
            if (inflectionType == GermanInflectionType.S_PLURAL) {
                return StringHelper.concat(singular, endingS);
            }
            // Doubles the final "n" and adds "en": "Lehrerin" gives "Lehrerinnen".
            if (inflectionType == GermanInflectionType.INNEN_GEMINATION_PLURAL) {
                return StringHelper.concat3(singular, endingN, endingEN);
            }
            if (inflectionType == GermanInflectionType.E_PLURAL) {
                return StringHelper.concat(singular, endingE);
            }
            // A word already ending in "e" takes only "r", otherwise "er" is added, so "Geist"
            // gives "Geister".
            if (inflectionType == GermanInflectionType.R_ER_PLURAL) {
                if (singular.endsWith(endingE)) {
                    return StringHelper.concat(singular, endingR);
                } else {
                    return StringHelper.concat(singular, endingER);
                }
            }
            // Returned as given; no ending is added for this tag.
            if (inflectionType == GermanInflectionType.UMLAUT_PLURAL) {
                return singular;
            }
            if (inflectionType == GermanInflectionType.E_UMLAUT_PLURAL) {
                return StringHelper.concat(singular, endingE);
            }
            if (inflectionType == GermanInflectionType.R_ER_UMLAUT_PLURAL) {
                if (singular.endsWith(endingE)) {
                    return StringHelper.concat(singular, endingR);
                } else {
                    return StringHelper.concat(singular, endingER);
                }
            }
        }
        // Default rule: "Blume" gives "Blumen", "Frau" gives "Frauen".
        if (singular.endsWith(endingE)) {
            return StringHelper.concat(singular, endingN);
        }
        return StringHelper.concat(singular, endingEN);
    }

    @Override
    public String getNormalForm(String singularTerm) {
        // "en" is tested before "n" so that "Frauen" yields "Frau" rather than "Fraue"; a word
        // with neither ending, like "Kind", is returned as is.
        if (singularTerm.endsWith(this.endingEN)) {
            return singularTerm.substring(0, singularTerm.length() - 2);
        }
        if (singularTerm.endsWith(this.endingN)) {
            return singularTerm.substring(0, singularTerm.length() - 1);
        }
        return singularTerm;
    }

    @Override
    public String getPluralInflectedForm(String plural, GermanGrammaticalNounMeta grammaticalMeta) {
        CaseGerman cas = grammaticalMeta.getCase();

        // Only the dative gets the extra ending; every other case, null included, uses the bare
        // plural.
        if (cas == CaseGerman.DATIV) {
            return getDativePlural(plural, grammaticalMeta);
        } else {
            return getNonDativePlural(plural, grammaticalMeta);
        }
    }

    @Override
    public String getSingularInflectedForm(String singular, GermanGrammaticalNounMeta grammaticalMeta) {
        GramNumberEuropean number = grammaticalMeta.getNumber();
        CaseGerman cas = grammaticalMeta.getCase();

        if (cas == CaseGerman.NOMINATIV) {
            return singular;
        } else if (cas == CaseGerman.AKKUSATIV) {
            return singular;
        } else if (cas == CaseGerman.GENITIV) {
            // A word missing from the month table, for which the lookup gives null, keeps its
            // plain form.
            String genitiv = singularWordToGenitivSingularForm.verbalize(singular);

            if (genitiv != null) {
                return genitiv;
            }
            return singular;
        } else if (cas == CaseGerman.DATIV) {
            return singular;
        } else {
            return singular;
        }
    }

    @Override
    public String getInflectedForm(String singular, GermanGrammaticalNounMeta grammaticalMeta) {
        GramNumberEuropean number = grammaticalMeta.getNumber();

        // Any number other than SINGULAR, null included, takes the plural path, which derives the
        // plural from this singular.
        if (number == GramNumberEuropean.SINGULAR) {
            return getSingularInflectedForm(singular, grammaticalMeta);
        } else {
            return getPluralInflectedForm(singular, grammaticalMeta);
        }
    }
}
