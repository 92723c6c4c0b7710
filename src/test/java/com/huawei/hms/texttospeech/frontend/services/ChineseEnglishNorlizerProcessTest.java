/*
 * Checks that ChineseEnglishNorlizerProcess rewrites numbers, money, units, dates, times and phone
 * numbers as words, in the language chosen by the second argument, "chinese" or "english". One
 * instance, built from the Robolectric application's assets and initialized once, serves every
 * test.
 */
package com.huawei.hms.texttospeech.frontend.services;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChineseEnglishNorlizerProcessTest {
    /**
     * Static and created lazily by process(), so the assets are loaded once for the whole class.
     */
    private static ChineseEnglishNorlizerProcess process;

    private static ChineseEnglishNorlizerProcess process() {
        if (process == null) {
            process = new ChineseEnglishNorlizerProcess(RuntimeEnvironment.getApplication().getAssets()).init();
        }
        return process;
    }

    @Test
    public void normalizesChineseAndEnglishSentences() {
        // The year is read digit by digit, ¥12.5 becomes 十二点五元 and kg becomes 千克.
        assertEquals("二零一九年三月五日，我花了十二点五元买了三千克苹果，跑了一千二百零五米。",
            process().process("2019年3月5日，我花了¥12.5买了3kg苹果，跑了1205米。", "chinese"));
        assertEquals("On January the fifth , twenty nineteen I paid twelve dollars and fifty cents"
                + " for three kilograms of apples .",
            process().process("On January 5, 2019 I paid $12.50 for 3 kg of apples.", "english"));
    }

    @Test
    public void readsTwoAsLiangBeforeAUnitAndTimesInChinese() {
        // A 2 before the unit 千克 is read 两, not 二.
        assertEquals("我买了两千克苹果", process().process("我买了2千克苹果", "chinese"));
        assertEquals("八点三十分开会", process().process("8:30开会", "chinese"));
        assertEquals("温度零下五摄氏度", process().process("温度-5℃", "chinese"));
    }

    @Test
    public void moneyWithMultipliers() {
        assertEquals("It costs two million five hundred thousand dollars today .",
            process().process("It costs $2.5 million today.", "english"));
        // The multiplier may come before the symbol as K or after it as a word: 30K is 30000, and
        // 2.5 million is 2500000.
        assertEquals("thirty thousand dollars here", process().process("30K $ here", "english"));
        assertEquals("two million five hundred thousand dollars here",
            process().process("2.5 $ million here", "english"));
        assertEquals("花了三点五美元", process().process("花了$3.5", "chinese"));
    }

    @Test
    public void unitDictionaryLookups() {
        // singular only for exactly one; composed units join numerator and denominator with "per"
        assertEquals("one kilogram and one point five kilograms", process().process("1 kg and 1.5 kg", "english"));
        assertEquals("five meters per second", process().process("5 m/s", "english"));
        assertEquals("三点零千克", process().process("3.0千克", "chinese"));
    }

    @Test
    public void moneyMultiplierAmountsAreExactAndAnEmptyAmountDoesNotAbort() {
        assertEquals("It costs two million three hundred thousand dollars today .",
            process().process("It costs $2.3 million today.", "english"));
        // A symbol with no digits leaves the multiplier word in place and does not stop the
        // sentence.
        assertEquals("The million question .", process().process("The $ million question.", "english"));
    }

    @Test
    public void numberTooLongForALongBeforeAUnitIsReadDigitByDigit() {
        // The number has 21 digits, more than the largest long (about 9.22 × 10^18) holds, so each
        // digit is read alone.
        assertEquals("Weight one two three four five six seven eight nine zero one two three four five six seven"
                + " eight nine zero one kilograms here .",
            process().process("Weight 123456789012345678901 kg here.", "english"));
    }

    @Test
    public void plainEightDigitNumberIsNotReadAsADate() {
        // Read as the cardinal 20,191,231, even though its digits could form a date.
        assertEquals("Order twenty million one hundred ninety one thousand two hundred thirty one shipped .",
            process().process("Order 20191231 shipped.", "english"));
    }

    @Test
    public void phoneNumberKeepsItsLastDigit() {
        // The plus sign is dropped and all ten digits are read one by one, the final 8 included.
        assertEquals("Call four three one two three four five six seven eight now please",
            process().process("Call +4312345678 now please", "english"));
    }

    @Test
    public void chineseWholeMoneyAmountWithSymbolOnTheLeft() {
        assertEquals("价格十二元，很便宜", process().process("价格¥12，很便宜", "chinese"));
        // Commas group thousands, so ¥1,000,000 becomes 一百万元.
        assertEquals("收到一百万元", process().process("收到¥1,000,000", "chinese"));
    }

    @Test
    public void colonAfterARatioKeywordIsNotReadAsRatio() {
        // The colon after 比分 stays as written, and only the hyphen in 3-1 becomes 比.
        assertEquals("比分:3比1", process().process("比分:3-1", "chinese"));
    }
}
