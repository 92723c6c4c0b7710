/*
 * A mutable holder for the requested case, animacy, number and gender of one inflection call.
 * Adjective.inflect fills a missing gender, and for its own masculine gender also a missing
 * animacy, in place, so reusing one instance for several words carries those values over.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish;

import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

public class InflectionalFeatures {

    public CaseEuropean grammCase;

    /**
     * Left null unless the caller sets it or Adjective.inflect defaults it; it is matched by ==
     * against Desinence entries.
     */
    public AnimityEuropean animacy;

    public GramNumberEuropean number;

    public GenderEuropean gender;

    public AnimityEuropean getAnimacy() {
        return animacy;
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

    public void setAnimacy(AnimityEuropean animacy) {
        this.animacy = animacy;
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
