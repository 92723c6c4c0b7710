/*
 * Holds the four German noun features, number, gender, case and definiteness, in public fields
 * read through GermanGrammaticalNounMeta, and renders them as one slash-separated string.
 * Constructors that omit definiteness use DEFINITE, and the no-argument one gives singular,
 * masculine, nominative, definite.
 */
package com.huawei.texttospeech.frontend.services.tokens.german;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenumsets.german.GermanGrammaticalNounMeta;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;

public class GermanNounMeta implements GermanGrammaticalNounMeta {
    /**
     * Delimiter used by toString; changing it changes the strings of this class and of
     * GermanMetaNumber, which delegates here.
     */
    public static final String SEPARATOR = "/";

    /**
     * Not final because GermanMetaNumberWithDefiniteness assigns these fields after construction.
     */
    public GenderEuropean gender;
    public GramNumberEuropean gramNumber;
    public CaseGerman gramCase;
    public DefinitenessGerman definiteness;


    public GermanNounMeta(GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase) {
        this(gramNumber, gender, gramCase, DefinitenessGerman.DEFINITE);
    }

    public GermanNounMeta(GramNumberEuropean gramNumber, GenderEuropean gender, CaseGerman gramCase, DefinitenessGerman definiteness) {
        this.gender = gender;
        this.gramNumber = gramNumber;
        this.gramCase = gramCase;
        this.definiteness = definiteness;
    }

    public GermanNounMeta() {
        this(GramNumberEuropean.SINGULAR, GenderEuropean.MASCULINE, CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE);
    }

    @Override
    public String toString() {
        // Order is number, gender, case, definiteness; for example, the no-argument defaults give
        // the string forms of SINGULAR, MASCULINE, NOMINATIV and DEFINITE separated by slashes. A
        // null field throws NullPointerException here.
        return StringUtils.join(SEPARATOR, Arrays.asList(new String[]{getNumber().toString(), gender().toString(), getCase().toString(), getDefiniteness().toString()}));
    }

    @Override
    public GenderEuropean gender() {
        return gender;
    }

    @Override
    public CaseGerman getCase() {
        return gramCase;
    }

    @Override
    public DefinitenessGerman getDefiniteness() {
        return definiteness;
    }

    @Override
    public GramNumberEuropean getNumber() {
        return gramNumber;
    }

    @JsonCreator
    public GermanNounMeta(@JsonProperty("gender") String gender, @JsonProperty("gramnumber") String number, @JsonProperty("gramcase") String gramCase) {
        this(GramNumberEuropean.valueOf(number), GenderEuropean.valueOf(gender), CaseGerman.valueOf(gramCase));
    }
}
