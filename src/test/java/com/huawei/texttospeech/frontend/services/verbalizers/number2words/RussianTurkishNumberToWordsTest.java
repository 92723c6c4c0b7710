/*
 * Exercises RussianNumberToWords and TurkishNumberToWords directly. Russian output depends on a
 * RussianMetaNumber that carries cardinal or ordinal, gender, case, animacy and grammatical
 * number. The ru helper fixes the number as singular so each assertion varies only the rest.
 * Turkish takes a TurkishMetaNumber with just the cardinal flag, plus a convert overload that
 * appends a suffix. Negative values in both languages get a leading minus word.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import static org.junit.Assert.assertEquals;

import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import org.junit.Test;

public class RussianTurkishNumberToWordsTest {
    private final RussianNumberToWords russian = new RussianNumberToWords();
    private final TurkishNumberToWords turkish = new TurkishNumberToWords();

    /**
     * cardinal true asks for a cardinal and false for an ordinal; grammatical number is always
     * SINGULAR here.
     */
    private String ru(long value, boolean cardinal, GenderEuropean gender, CaseRussian xcase, AnimityRussian anim) {
        return russian.convert(value, new RussianMetaNumber(cardinal, gender, xcase, anim, GramNumberEuropean.SINGULAR));
    }

    @Test
    public void russianCardinalsDeclineAllPartsAndAgreeWithTheNoun() {
        AnimityRussian inanim = AnimityRussian.INANIM;
        assertEquals("двум", ru(2, true, GenderEuropean.FEMININE, CaseRussian.DATIVE, inanim));
        assertEquals("одну", ru(1, true, GenderEuropean.FEMININE, CaseRussian.ACCUSATIVE, inanim));
        // In the instrumental both parts of 250 decline, the hundreds as well as the tens.
        assertEquals("двумястами пятьюдесятью", ru(250, true, GenderEuropean.MASCULINE, CaseRussian.INSTRUMENTAL, inanim));
        // In the genitive every part of 5840 declines, including the thousands word тысяч.
        assertEquals("пяти тысяч восьмисот сорока", ru(5840, true, GenderEuropean.MASCULINE, CaseRussian.GENITIVE, inanim));
        // Two results are joined so one assertion covers both forms of миллион: 2 takes миллиона,
        // 5 takes миллионов.
        assertEquals("два миллиона пять миллионов", ru(2000000, true, GenderEuropean.MASCULINE,
                CaseRussian.NOMINATIVE, inanim) + " " + ru(5000000, true, GenderEuropean.MASCULINE,
                CaseRussian.NOMINATIVE, inanim));
        // animate accusative: 1..4 alone and a last "один" take the genitive, other compounds not
        assertEquals("двух", ru(2, true, GenderEuropean.MASCULINE, CaseRussian.ACCUSATIVE, AnimityRussian.ANIM));
        assertEquals("двадцать одного", ru(21, true, GenderEuropean.MASCULINE, CaseRussian.ACCUSATIVE, AnimityRussian.ANIM));
        // 22 ends in два, not один, so even as an animate accusative it keeps the nominative form.
        assertEquals("двадцать два", ru(22, true, GenderEuropean.MASCULINE, CaseRussian.ACCUSATIVE, AnimityRussian.ANIM));
        assertEquals("минус пять", ru(-5, true, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE, inanim));
    }

    @Test
    public void russianOrdinalsInflectTheLastWordOnly() {
        AnimityRussian inanim = AnimityRussian.INANIM;
        // A round thousand ordinal fuses with its multiplier into one word: 2000 gives
        // двухтысячный.
        assertEquals("двухтысячный", ru(2000, false, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE, inanim));
        assertEquals("тысячная", ru(1000, false, GenderEuropean.FEMININE, CaseRussian.NOMINATIVE, inanim));
        assertEquals("третьего", ru(3, false, GenderEuropean.NEUTER, CaseRussian.GENITIVE, inanim));
        assertEquals("сороковой", ru(40, false, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE, inanim));
        // Only the last word of 1101 inflects for feminine accusative, and an untrimmed meta keeps
        // одна before тысяча.
        assertEquals("одна тысяча сто первую", ru(1101, false, GenderEuropean.FEMININE, CaseRussian.ACCUSATIVE, inanim));
        // a trimmed meta (years) reads a leading thousand without "одна"
        assertEquals("тысяча девятьсот девяностом", russian.convert(1990,
                new RussianMetaNumber(false, GenderEuropean.MASCULINE, CaseRussian.PREPOSITIONAL, true)));
    }

    @Test
    public void turkishNumbersOrdinalsAndSuffixes() {
        TurkishMetaNumber cardinal = new TurkishMetaNumber(true);
        TurkishMetaNumber ordinal = new TurkishMetaNumber(false);
        assertEquals("sıfır", turkish.convert(0, cardinal));
        // 100 thousand is read yüz bin, without bir in front, while 1 at the end is read bir.
        assertEquals("iki milyon yüz bin bir", turkish.convert(2100001, cardinal));
        // The ordinal suffix follows the last vowel: altıncı, üçüncü, yirminci, kırkıncı,
        // otuzuncu.
        assertEquals("altıncı üçüncü yirminci kırkıncı otuzuncu",
                turkish.convert(6, ordinal) + " " + turkish.convert(3, ordinal) + " " + turkish.convert(20, ordinal)
                        + " " + turkish.convert(40, ordinal) + " " + turkish.convert(30, ordinal));
        // Unlike yüz bin above, a million keeps bir before the ordinal milyonuncu.
        assertEquals("bir milyonuncu", turkish.convert(1000000, ordinal));
        // Even with the ordinal meta, -7 comes out as the cardinal yedi after eksi.
        assertEquals("eksi yedi", turkish.convert(-7, ordinal));
        // The given suffix is appended straight to the word: beş plus te gives beşte.
        assertEquals("beşte", turkish.convert(5, cardinal, "te"));
    }
}
