/*
 * Inflects a Polish noun by attaching a desinence to a derived stem and smoothing the join with
 * PhoneticDerivator. inflect cuts the lemma to a stem according to gender. It then picks the first
 * desinence from the shared list that matches gender, number, case, animacy and a declension type
 * inferred from the stem's ending, and passes stem plus affix to PhoneticDerivator.run. When
 * nothing matches, the lemma is returned unchanged.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.ArrayList;
import java.util.List;

public class Noun implements Inflectable {

    public static final String STEM_EL_PATTERN = "el$";
    public static final String STEM_EL_REPLACEMENT = "l";

    public static final String STEM_IEN_PATTERN = "ie([ńnm])$";
    public static final String STEM_IEN_REPLACEMENT = "$1";

    /**
     * The declension patterns are tested with String.matches, so each must describe the whole
     * stem; ".+s" needs at least one letter before the final s.
     */
    public static final String STEM_SOFT_STEM_S_PATTERN = ".+s$";

    public static final String STEM_SOFT_STEM_C_DZ_PATTERN = ".*(?:c|dz)$";

    public static final String STEM_SOFT_STEM_ALVEOPALATAL_PATTERN = ".*(?:sz)$";

    /**
     * A consonant followed by a soft consonant at the end; only feminine stems are tested against
     * it.
     */
    public static final String STEM_CONSONANT_AND_SOFT_CONSONANT_PATTERN = ".*[bcćdfghjklłmnńprsśtwzźż][cćjńśźż]$";

    public static final String STEM_SOFT_STEM_PATTERN = ".*[cćjńśźż]$";

    public String lemma;
    public final GenderEuropean gender;
    public final AnimityEuropean animacy;
    public GramNumberEuropean gramNumber;
    public boolean isInflected;
    public List<Desinence> desinences;

    public Noun(String lemma , GenderEuropean gender , AnimityEuropean animacy,
                boolean isInflected,
                List<Desinence> desinences){
        this.lemma= lemma;
        this.gender= gender;
        this.animacy= animacy;
        // Number starts as singular; inflect takes the number from its features argument, not from
        // this field.
        this.gramNumber = GramNumberEuropean.SINGULAR;
        this.isInflected = isInflected;
        this.desinences = desinences;

    }

    /**
     * Checks run in order and the first hit wins. A masculine stem ending in "c" is therefore
     * SOFT_STEM_C_DZ and never SOFT_STEM, although c is in the soft set. Neuter nouns and stems
     * that match nothing are REGULAR.
     */
    private DeclensionType getDeclensionType (){
        if (gender== GenderEuropean.FEMININE && getStem().matches(STEM_CONSONANT_AND_SOFT_CONSONANT_PATTERN)){
        return DeclensionType.CONSONANT_AND_SOFT_CONSONANT;
        }
        else if ( gender== GenderEuropean.MASCULINE && getStem().matches(STEM_SOFT_STEM_S_PATTERN)){
            return DeclensionType.SOFT_STEM_S;
        }
        else if ( gender== GenderEuropean.MASCULINE && getStem().matches(STEM_SOFT_STEM_C_DZ_PATTERN)){
            return DeclensionType.SOFT_STEM_C_DZ;
        }
        else if ( gender== GenderEuropean.MASCULINE && getStem().matches(STEM_SOFT_STEM_ALVEOPALATAL_PATTERN)){
            return DeclensionType.SOFT_STEM_ALVEOPALATAL;
        }
        else if ( gender== GenderEuropean.MASCULINE && getStem().matches(STEM_SOFT_STEM_PATTERN)){
            return DeclensionType.SOFT_STEM;
        }
        else {
            return DeclensionType.REGULAR;
        }
    }

    /**
     * For masculine nouns, "ie" before a final ń, n or m is dropped, then a final "el" becomes
     * "l", so "ogień" gives "ogń". Feminine and neuter lemmas lose their last character, so
     * "szkoła" gives "szkoł", and an empty lemma throws. Any other gender keeps the lemma.
     */
    private String getStem(){
        switch (gender){
            case MASCULINE:
                return lemma.replaceAll(STEM_IEN_PATTERN, STEM_IEN_REPLACEMENT).replaceAll(STEM_EL_PATTERN, STEM_EL_REPLACEMENT);
            case FEMININE:
            case NEUTER:
                return lemma.substring(0, lemma.length() - 1);
            default:
                return lemma;
        }
    }

    @Override
    public GenderEuropean getGender() {
        return gender;
    }

    public GramNumberEuropean getGramNumber() {
        return gramNumber;
    }

    @Override
    public boolean shouldBeInflected() {
        return isInflected;
    }

    @Override
    public String inflect(InflectionalFeatures features) {
        // Nominative singular is the dictionary form, so no desinence lookup is done.
        if(features.getGrammCase() == CaseEuropean.NOM && features.getNumber() == GramNumberEuropean.SINGULAR) {
            return lemma;
        }

        String stem = getStem();
        List<Desinence> swiftDesinceces = new ArrayList<>();
        for(Desinence desinence : desinences) {
            // The first pass narrows the shared list by gender, number and case.
            if (desinence.getGender() == gender && desinence.getNumber() == features.getNumber() && desinence.getGrammCase() == features.getGrammCase()) {
                swiftDesinceces.add(desinence);
            }
        }

        List<Desinence> adequateDesinences = new ArrayList<>();
        for(Desinence desinence : swiftDesinceces) {
            // The second pass needs exact animacy equality, so feminine and neuter nouns (null
            // animacy) match only desinences with null animacy; getDeclensionType is recomputed
            // for each candidate.
            if(desinence.getAnimacy() == animacy && desinence.getDeclensionType() ==  getDeclensionType()) {
                adequateDesinences.add(desinence);
            }
         }

        if (adequateDesinences.size() > 0) {
            // Only the first adequate desinence is used, so list order decides between candidates;
            // an affixation type other than STEM falls through to the lemma.
            Desinence one = adequateDesinences.get(0);
            if (one != null && one.getAffixationType() == AffixationType.STEM){
                // Writes the noun's gender into the caller's features object, which the ck and oc
                // rules in PhoneticDerivator test.
                features.setGender(gender);
                return PhoneticDerivator.run(stem+one.getAffix(),features);
            }
        }

        // Reached when no desinence applies.
        return lemma;
    }

    public void setGramNumber(GramNumberEuropean gramNumber) {
        this.gramNumber = gramNumber;
    }


}
