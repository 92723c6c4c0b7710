/*
 * Carries the features a Polish number token needs: whether it is cardinal, its gender, an integer
 * grammatical number, its case and its animacy. The no-argument constructor delegates to the full
 * one with cardinal, masculine, animate, singular and nominative. Setters change cardinality,
 * case, gender and number in place, so every holder of the instance sees the change. Animacy can
 * only be set through a constructor.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.animity.TokenMetaAnimity;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender.TokenMetaGender;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramcase.TokenMetaCase;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumberInteger;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;

/**
 * PolishMetaNumber metanumber for polish
 */
public class PolishMetaNumber implements TokenMetaNumber, TokenMetaGender<GenderEuropean>,
        TokenMetaGramNumberInteger, TokenMetaCase<CaseEuropean>,
        TokenMetaAnimity<AnimityEuropean> {
    /**
     * Integer used as the singular grammatical number, so the default instance has number 1.
     */
    public static final int SINGULAR = 1;

    public Boolean isCardinal;

    public GenderEuropean gender;

    /**
     * Stored as an int and boxed by getNumber to fit the Integer return type of the interface.
     */
    public int number;

    public CaseEuropean grammaticalCase;

    public AnimityEuropean anim;

    /**
     * PolishMetaNumber
     */
    public PolishMetaNumber() {
        // Argument order is cardinal, gender, animacy, number, case; animacy comes before number,
        // unlike the field order.
        this(true, GenderEuropean.MASCULINE, AnimityEuropean.ANIM, SINGULAR, CaseEuropean.NOM);
    }

    @Override
    public Integer getNumber() {
        return number;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }

    /**
     * set Cardinal
     *
     * @param cardinal 是否cardinal
     */
    public void setCardinal(Boolean cardinal) {
        isCardinal = cardinal;
    }

    /**
     * set Case
     *
     * @param self 语法
     */
    public void setCase(CaseEuropean self) {
        // Stored in grammaticalCase, which is what getCase returns.
        grammaticalCase = self;
    }

    /**
     * setGender
     */
    public void setGender(GenderEuropean gender) {
        this.gender = gender;
    }

    /**
     * setNumber
     */
    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * PolishMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param gender 性别
     * @param anim 有生性
     * @param number 数字
     * @param self 语法
     */
    public PolishMetaNumber(boolean isCardinal, GenderEuropean gender,
                            AnimityEuropean anim, final int number, final CaseEuropean self) {
        this.isCardinal = isCardinal;
        this.gender = gender;
        this.number = number;
        this.grammaticalCase = self;
        // The anim parameter is third in the signature but assigned last; the order of these
        // assignments does not matter.
        this.anim = anim;
    }

    @Override
    public AnimityEuropean animity() {
        return this.anim;
    }

    @Override
    public GenderEuropean gender() {
        return this.gender;
    }

    @Override
    public CaseEuropean getCase() {
        return this.grammaticalCase;
    }
}
