/*
 * Holds currency codes, currency symbol strings and a table of amount suffixes with their
 * multipliers; the static block fills the table once, when the class loads.
 */
package com.huawei.texttospeech.frontend.services.utils.constants;

import java.util.HashMap;
import java.util.Map;

public class CurrencyConstants {

    public static final String TRY = "TRY";
    public static final String USD = "USD";
    public static final String EUR = "EUR";
    public static final String RUB = "RUB";
    public static final String GBP = "GBP";
    public static final String AED = "AED";
    public static final String IDR = "IDR";

    public static final String SYMBOL_SHEKEL = "\u20AA"; //₪
    public static final String SYMBOL_CENT = "\uFFE0"; //￠
    public static final String SYMBOL_EURO = "\u20AC"; // €
    public static final String SYMBOL_YEN = "\u00A5"; // ¥
    public static final String SYMBOL_LIRA = "\u20BA"; // ₺
    public static final String SYMBOL_DOLLAR = "$"; // $
    public static final String SYMBOL_POUND = "\u00A3"; // £
    public static final String SYMBOL_COLON_COSTA_RICA = "\u20A1"; // ₡
    public static final String SYMBOL_RUPIA_SRILANKA = "\u0BB0\u0BC2"; // ரூ
    public static final String DINAR_BAHREIN = ".د.ب";
    public static final String EGP_ARABIC = "ج.م";

    /**
     * Maps a suffix after an amount to its factor, e.g. "2.5k" gives 2.5 * 1000 = 2500; only k and
     * m work in both cases, and "G" and "Md" both mean a billion.
     */
    public static final Map<String, Long> CURRENCY_MULTIPLIERS = new HashMap<>();

    static  {
        // HashMap allows a null key, so a null suffix, such as an unmatched regex group, returns 1
        // and leaves the amount as it is.
        CURRENCY_MULTIPLIERS.put(null, 1L);
        CURRENCY_MULTIPLIERS.put("k", 1000L);
        CURRENCY_MULTIPLIERS.put("K", 1000L);
        CURRENCY_MULTIPLIERS.put("m", 1000000L);
        CURRENCY_MULTIPLIERS.put("M", 1000000L);
        CURRENCY_MULTIPLIERS.put("G", 1000000000L);
        CURRENCY_MULTIPLIERS.put("Md", 1000000000L);
        CURRENCY_MULTIPLIERS.put("T", 1000000000000L);
    }
}
