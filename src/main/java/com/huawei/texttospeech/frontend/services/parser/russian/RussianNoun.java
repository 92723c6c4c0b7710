/*
 * Holds one Russian noun as twelve inflected forms plus gender and animacy, and returns a form for
 * a given case and number. Jackson builds it through the string-taking constructor, which maps
 * one-letter codes to the enums, while the other constructor takes the enums directly. Both
 * constructors reject a forms array whose length is not twelve.
 */
package com.huawei.texttospeech.frontend.services.parser.russian;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.Locale;

public class RussianNoun {
    public final static int N_CASES  = 6;
    /**
     * Equals two numbers times N_CASES.
     */
    public final static int N_FORMS  = 12;

    public final AnimityRussian animity;
    public final GenderEuropean gender;
    public final String[] forms; // in case, number order: six singular cases, then six plural cases

    public RussianNoun(String[] forms, GenderEuropean gender, AnimityRussian animity) {
        if (forms.length != N_FORMS) throw new IllegalArgumentException(String.format(Locale.ENGLISH,"Illegal number of forms %d", forms.length));
        // The array is kept as given, so later changes to it by the caller show up here.
        this.forms = forms;
        this.gender = gender;
        this.animity = animity;
    }

    public AnimityRussian animity() {
        return animity;
    }

    public GenderEuropean gender() {
        return gender;
    }

    public String getForm(CaseRussian wordCase, GramNumberEuropean wordNumber) {
        // Plural shifts the index by N_CASES: the case with ordinal 2 in the plural reads forms[2
        // + 6] = forms[8]. Any number other than SINGULAR counts as plural, and the lookup relies
        // on case ordinals staying below N_CASES.
        int offset = N_CASES * (wordNumber == GramNumberEuropean.SINGULAR ? 0 : 1);
        return forms[wordCase.ordinal() + offset];
    }

    @JsonCreator
    public RussianNoun(@JsonProperty("forms") String[] forms,
                       @JsonProperty("gender") String gender,
                       @JsonProperty("animity") String animity) {

        // A missing "forms" property gives a null array and a NullPointerException here, before
        // the length check can report it.
        if (forms.length != N_FORMS) throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal number of forms %d", forms.length));
        this.forms = forms;

        // Matching is exact and case-sensitive, so only "M", "F" and "N" are accepted, and a null
        // gender throws NullPointerException from the switch.
        switch (gender) {
            case "M": this.gender = GenderEuropean.MASCULINE; break;
            case "F": this.gender = GenderEuropean.FEMININE; break;
            case "N": this.gender = GenderEuropean.NEUTER; break;
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal string '%s' for gender.", gender));
        }

        // Only "A" (animate) and "I" (inanimate) are valid, and a bad code makes the whole
        // dictionary read fail.
        switch (animity) {
            case "A": this.animity = AnimityRussian.ANIM; break;
            case "I": this.animity = AnimityRussian.INANIM; break;
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal string '%s' for animity.", animity));
        }
    }
}
