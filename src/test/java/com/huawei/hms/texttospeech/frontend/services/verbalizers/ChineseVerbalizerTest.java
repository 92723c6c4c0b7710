/*
 * Calls ChineseVerbalizer's number-reading methods directly, with ChineseNumberToWords and a
 * ChineseFrontendContext built only from empty maps and lists. The class needs neither assets nor
 * a Robolectric runner.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers;

import static org.junit.Assert.assertEquals;

import com.huawei.hms.texttospeech.frontend.services.context.ChineseFrontendContext;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.ChineseNumberToWords;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

public class ChineseVerbalizerTest {
    private final ChineseVerbalizer verbalizer = new ChineseVerbalizer(new ChineseFrontendContext(new HashMap<>(),
        Collections.emptyList(), Collections.emptyList(), new HashMap<>(), new HashMap<>(), new HashMap<>(),
        new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>()), new ChineseNumberToWords());

    @Test
    public void readsAmountsWithUnitsAndZeros() {
        assertEquals("十二", verbalizer.readAlgorism("12"));
        assertEquals("一百一十", verbalizer.readAlgorism("110"));
        assertEquals("一千零一", verbalizer.readAlgorism("1001"));
        // The empty thousands and hundreds of 10050 collapse into a single 零 between 一万 and 五十.
        assertEquals("一万零五十", verbalizer.readAlgorism("10050"));
        // Seven zero places inside 100000005 are still read as one 零.
        assertEquals("一亿零五", verbalizer.readAlgorism("100000005"));
        assertEquals("零", verbalizer.readAlgorism("0"));
    }

    @Test
    public void readsDigitsOneByOneWithYaoOption() {
        assertEquals("一一零", verbalizer.readOneByOne("110", 0));
        // The second argument picks the reading of 1: with 0 it is 一, with 1 it is 幺.
        assertEquals("幺幺零", verbalizer.readOneByOne("110", 1));
        assertEquals("二零一九", verbalizer.verbalizeYear(2019));
        // Integer and fraction parts are passed separately, and the fraction digits are read one
        // by one after 点.
        assertEquals("三点一四", verbalizer.verbalizeFloat("3", "14", null));
    }

    @Test
    public void readsTwoAsLiangOnlyWhenCounting() {
        assertEquals("两", verbalizer.readAlgorismAsEr("2", 1));
        assertEquals("二", verbalizer.readAlgorismAsEr("2", 0));
        // Only a bare 2 becomes 两; 20 stays 二十 even with the counting flag set.
        assertEquals("二十", verbalizer.readAlgorismAsEr("20", 1));
    }
}
