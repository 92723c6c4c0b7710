/*
 * Inflects German ordinal numerals given in a base form such as "erste". The nominative singular
 * keeps that form, while every other singular case and every plural adds "n". getNormalForm strips
 * a final "n" back off. The singular path only picks a gender-specific helper, and all three
 * helpers apply the same rule.
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;

public class GermanOrdinalNumeralInflector extends GermanAbstractInflector {

    public final String endingN = "n";
    public final String endingEN = "en";

    public GermanOrdinalNumeralInflector() {
    }

    /**
     * Example: "erste" stays "erste" in the nominative and becomes "ersten" in the genitive,
     * dative or accusative; a null case also adds "n".
     */
    private String getInflectedFormSingularFemininum(String number, GermanGrammaticalNounMeta grammaticalMeta) {
        CaseGerman cas = grammaticalMeta.getCase();

        if (cas == CaseGerman.NOMINATIV) {
            return number;
        } else {
            return StringHelper.concat(number, endingN);
        }
    }

    private String getInflectedFormSingularMaskulinum(String number, GermanGrammaticalNounMeta grammmaticalMeta) {
        CaseGerman cas = grammmaticalMeta.getCase();

        if (cas == CaseGerman.NOMINATIV) {
            return number;
        } else {
            return StringHelper.concat(number, endingN);
        }
    }

    private String getInflectedFormSingularNeutrum(String number, GermanGrammaticalNounMeta grammmaticalMeta) {
        CaseGerman cas = grammmaticalMeta.getCase();

        if (cas == CaseGerman.NOMINATIV) {
            return number;
        } else {
            return StringHelper.concat(number, endingN);
        }
    }

    @Override
    public String getNormalForm(String ordinalnumeral) {
        // "en" is tested before "n", and only the final "n" is removed, so "ersten" yields "erste".
        if (ordinalnumeral.endsWith(endingEN)) {
            return ordinalnumeral.substring(0, ordinalnumeral.length() - 1);
        } else if (ordinalnumeral.endsWith(endingN)) {
            return ordinalnumeral.substring(0, ordinalnumeral.length() - 1);
        } else {
            return ordinalnumeral;
        }
    }

    /**
     * Case and gender play no part here: "dritte" always gives "dritten".
     */
    @Override
    public String getPluralInflectedForm(String ordinalnumeral, GermanGrammaticalNounMeta grammaticalMeta) {
        return StringHelper.concat(ordinalnumeral, endingN);
    }

    @Override
    public String getSingularInflectedForm(String ordinalnumeral, GermanGrammaticalNounMeta grammaticalMeta) {
        CaseGerman cas = grammaticalMeta.getCase();
        GenderEuropean gender = grammaticalMeta.gender();
        DefinitenessGerman definiteness = DefinitenessGerman.DEFINITE;

        // Only FEMININE and NEUTER are tested; any other gender, null included, goes to the
        // masculine helper, which yields the same result.
        if (gender == GenderEuropean.FEMININE) {
            return getInflectedFormSingularFemininum(ordinalnumeral, grammaticalMeta);
        } else if (gender == GenderEuropean.NEUTER) {
            return getInflectedFormSingularNeutrum(ordinalnumeral, grammaticalMeta);
        } else {
            return getInflectedFormSingularMaskulinum(ordinalnumeral, grammaticalMeta);
        }
    }
}
