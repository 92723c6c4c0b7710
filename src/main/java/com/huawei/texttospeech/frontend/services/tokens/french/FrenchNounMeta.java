/*
 * Carries the two French noun features, grammatical number and gender, in final fields read
 * through FrenchGrammaticalNounMeta. The no-argument constructor defaults to singular masculine.
 */
package com.huawei.texttospeech.frontend.services.tokens.french;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.french.FrenchGrammaticalNounMeta;

public class FrenchNounMeta implements FrenchGrammaticalNounMeta {

    public final GramNumberEuropean gramNumber;
    public final GenderEuropean gender;


    public FrenchNounMeta() {
        this(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE);
    }

    public FrenchNounMeta(GramNumberEuropean gramNumber, GenderEuropean gender) {
        this.gender = gender;
        this.gramNumber = gramNumber;
    }

    @Override
    public GenderEuropean gender() {
        return gender;
    }

    @Override
    public GramNumberEuropean getNumber() {
        return gramNumber;
    }

    /**
     * Jackson entry point: JSON names the enum constants, which valueOf converts and passes in
     * number-then-gender order. An unknown name throws IllegalArgumentException and a missing one
     * throws NullPointerException.
     */
    @JsonCreator
    public FrenchNounMeta(@JsonProperty("gender") String gender, @JsonProperty("gramnumber") String number) {
        this(GramNumberEuropean.valueOf(number), GenderEuropean.valueOf(gender));
    }

}
