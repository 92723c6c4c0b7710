/*
 * Holds the features of a Russian number token: cardinality, gender, case, animacy, grammatical
 * number and a trimmed flag. The shorter constructors chain into the six-argument one; where a
 * value is omitted, animacy defaults to inanimate, number to singular and trimmed to false. Each
 * get...Version method builds a new instance that copies every field and replaces only one,
 * leaving the receiver unchanged. A caller can therefore switch a single feature without affecting
 * the original.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.animity.TokenMetaAnimity;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender.TokenMetaGender;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramcase.TokenMetaCase;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

/**
 * RussianMetaNumber metanumber for Russian
 */
public class RussianMetaNumber implements TokenMetaNumber, TokenMetaGender<GenderEuropean>,
        TokenMetaCase<CaseRussian>, TokenMetaAnimity<AnimityRussian>,
        TokenMetaGramNumber<GramNumberEuropean> {
    public Boolean isCardinal;

    public GenderEuropean gender;

    public CaseRussian xcase;

    public AnimityRussian anim;

    public GramNumberEuropean number;

    /**
     * The three- and five-argument constructors set this to false; the other two take it from the
     * caller.
     */
    public Boolean isTrimmed;

    /**
     * RussianMetaNumber
     */
    public RussianMetaNumber(boolean isCardinal, GenderEuropean gender, CaseRussian xcase) {
        // Reaches the six-argument constructor through the five-argument one, so isTrimmed ends up
        // false.
        this(isCardinal, gender, xcase, AnimityRussian.INANIM, GramNumberEuropean.SINGULAR);
    }

    /**
     * RussianMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param gender 性别
     * @param xcase 语法
     * @param isTrimmed 是否trimmed
     */
    public RussianMetaNumber(boolean isCardinal, GenderEuropean gender, CaseRussian xcase,
                             Boolean isTrimmed) {
        // Keeps the caller's trimmed flag but fixes animacy to inanimate and number to singular.
        this(isCardinal, gender, xcase, AnimityRussian.INANIM, GramNumberEuropean.SINGULAR,
                isTrimmed);
    }

    /**
     * RussianMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param gender 性别
     * @param xcase 语法
     * @param anim 有生性
     * @param number 数字
     */
    public RussianMetaNumber(boolean isCardinal, GenderEuropean gender, CaseRussian xcase,
                             AnimityRussian anim, GramNumberEuropean number) {
        this(isCardinal, gender, xcase, anim, number, false);
    }

    /**
     * RussianMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param gender 性别
     * @param xcase 语法
     * @param anim 有生性
     * @param number 数字
     * @param isTrimmed 是否trimmed
     */
    public RussianMetaNumber(boolean isCardinal, GenderEuropean gender, CaseRussian xcase,
                             AnimityRussian anim, GramNumberEuropean number, Boolean isTrimmed) {
        this.isCardinal = isCardinal;
        this.gender = gender;
        this.xcase = xcase;
        this.anim = anim;
        this.number = number;
        this.isTrimmed = isTrimmed;
    }

    @Override
    public boolean isCardinal() {
        return this.isCardinal;
    }

    @Override
    public AnimityRussian animity() {
        return this.anim;
    }

    @Override
    public GenderEuropean gender() {
        return this.gender;
    }

    @Override
    public CaseRussian getCase() {
        return this.xcase;
    }

    @Override
    public GramNumberEuropean getNumber() {
        return this.number;
    }

    /**
     * caseNumber
     *
     * @return 语法值
     */
    public int caseNumber() {
        // Returns the position of the case in the CaseRussian declaration, so reordering those
        // constants changes every value this returns.
        return this.xcase.ordinal();
    }

    /**
     * getCardinalVersion
     *
     * @return RussianMetaNumber
     */
    public RussianMetaNumber getCardinalVersion() {
        // Only the cardinal flag differs from this instance; an already cardinal token yields an
        // equal copy.
        return new RussianMetaNumber(true, this.gender, this.xcase, this.anim, this.number,
                this.isTrimmed);
    }

    /**
     * getFemineVersion
     *
     * @return RussianMetaNumber
     */
    public RussianMetaNumber getFemineVersion() {
        // Replaces only the gender, setting it to feminine; case, animacy, number and the trimmed
        // flag are copied.
        return new RussianMetaNumber(this.isCardinal, GenderEuropean.FEMININE, this.xcase,
                this.anim, this.number, this.isTrimmed);
    }

    /**
     * getNominativeVersion
     *
     * @return RussianMetaNumber
     */
    public RussianMetaNumber getNominativeVersion() {
        // Replaces only the case, setting it to nominative.
        return new RussianMetaNumber(this.isCardinal, this.gender, CaseRussian.NOMINATIVE,
                this.anim, this.number, this.isTrimmed);
    }

    /**
     * getOrdinalVersion
     *
     * @return RussianMetaNumber
     */
    public RussianMetaNumber getOrdinalVersion() {
        // Sets the cardinal flag to false and keeps all other features.
        return new RussianMetaNumber(false, this.gender, this.xcase, this.anim, this.number,
                this.isTrimmed);
    }

    public boolean isTrimmed() {
        // This unboxes the field, so the Boolean passed to the four- and six-argument constructors
        // must not be null.
        return this.isTrimmed;
    }
}
