package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender.TokenMetaGender;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gramnumber.TokenMetaGramNumberInteger;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

/**
 * ItalianMetaNumber metanumber for Italian
 */
public class ItalianMetaNumber implements TokenMetaNumber, TokenMetaGender<GenderEuropean>,
        TokenMetaGramNumberInteger {
    public static final int SINGULAR = 1;

    /**
     * The defaults describe a cardinal, neuter, singular token with an empty next word.
     */
    public boolean isCardinal = true;

    public GenderEuropean gender = GenderEuropean.NEUTER;

    public int number = SINGULAR;

    public String nextWord = "";

    /**
     * ItalianMetaNumber, cardinal, neuter, singular
     */
    public ItalianMetaNumber() {
    }

    /**
     * get nextWord
     *
     * @return String
     */
    public String getNextWord() {
        return nextWord;
    }

    /**
     * The number is returned boxed and is never null, because the field is a primitive int.
     */
    @Override
    public Integer getNumber() {
        return number;
    }

    /**
     * ItalianMetaNumber
     *
     * @param number 数字
     */
    public ItalianMetaNumber(int number) {
        gender = GenderEuropean.MASCULINE;
        this.number = number;
    }

    /**
     * ItalianMetaNumber
     *
     * @param gender 性别
     */
    public ItalianMetaNumber(GenderEuropean gender) {
        this(true, gender, SINGULAR);
    }

    /**
     * ItalianMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param gender 性别
     * @param number 数字
     */
    public ItalianMetaNumber(boolean isCardinal, GenderEuropean gender, final int number) {
        this.isCardinal = isCardinal;
        this.gender = gender;
        this.number = number;
    }

    /**
     * ItalianMetaNumber
     *
     * @param isCardinal 是否是基数词
     * @param number 数字
     */
    public ItalianMetaNumber(boolean isCardinal, int number) {
        this.isCardinal = isCardinal;
        gender = GenderEuropean.MASCULINE;
        this.number = number;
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
     * set Gender
     *
     * @param gender 性别
     */
    public void setGender(GenderEuropean gender) {
        this.gender = gender;
    }

    /**
     * setNextWord
     *
     * @param nextWord 下一个词
     */
    public void setNextWord(String nextWord) {
        this.nextWord = nextWord;
    }

    /**
     * set Number
     *
     * @param number 数字
     */
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public GenderEuropean gender() {
        return gender;
    }
}
