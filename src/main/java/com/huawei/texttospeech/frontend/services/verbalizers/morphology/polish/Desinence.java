/*
 * Holds one ending of a Polish declension table: the gender, case, number, animacy and declension
 * type it applies to, and the affix to attach. The @JsonCreator constructor lets Jackson build
 * entries from JSON objects whose property names match the annotations. Adjective.inflect compares
 * these fields with == against InflectionalFeatures and appends the affix of the first matching
 * entry to the stem. The setters allow an entry to be changed after loading, and the change
 * affects every adjective that shares the table.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

public class Desinence {

    public GenderEuropean gender;

    public CaseEuropean grammCase;

    public GramNumberEuropean number;

    /**
     * Compared by ==, so a null here matches only features whose animacy is also null.
     */
    public AnimityEuropean animacy;

    /**
     * Adjective.inflect keeps only entries whose type is REGULAR.
     */
    public DeclensionType declensionType;

    /**
     * Appended directly to the stem, which is the lemma minus its last letter, by
     * Adjective.inflect.
     */
    public String affix;

    /**
     * Says whether the affix belongs on the lemma or on the stem, as named by AffixationType.
     */
    public AffixationType affixationType;

    @JsonCreator
    public Desinence(@JsonProperty("gender") GenderEuropean gender,
                     @JsonProperty("grammCase") CaseEuropean grammCase,
                     @JsonProperty("number") GramNumberEuropean number,
                     @JsonProperty("animacy") AnimityEuropean animacy,
                     @JsonProperty("declensionType") DeclensionType declensionType,
                     @JsonProperty("affix")String affix,
                     @JsonProperty("affixationType") AffixationType affixationType) {
        super();
        this.gender = gender;
        this.grammCase = grammCase;
        this.number = number;
        this.animacy = animacy;
        this.declensionType = declensionType;
        this.affix = affix;
        this.affixationType = affixationType;

    }

    public String getAffix() {
        return affix;
    }

    public AffixationType getAffixationType() {
        return affixationType;
    }

    public AnimityEuropean getAnimacy() {
        return animacy;
    }

    public DeclensionType getDeclensionType() {
        return declensionType;
    }

    public GenderEuropean getGender() {
        return gender;
    }

    public CaseEuropean getGrammCase() {
        return grammCase;
    }

    public GramNumberEuropean getNumber() {
        return number;
    }

    public void setAffix(String affix) {
        this.affix = affix;
    }

    public void setAffixationType(AffixationType affixationType) {
        this.affixationType = affixationType;
    }

    public void setAnimacy(AnimityEuropean animacy) {
        this.animacy = animacy;
    }

    public void setDeclensionType(DeclensionType declensionType) {
        this.declensionType = declensionType;
    }

    public void setGender(GenderEuropean gender) {
        this.gender = gender;
    }

    public void setGrammCase(CaseEuropean grammCase) {
        this.grammCase = grammCase;
    }

    public void setNumber(GramNumberEuropean number) {
        this.number = number;
    }
}
