/*
 * Two-valued grammatical number with fromInteger, mapping a count to SINGULAR or PLURAL.
 */
package com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber;

public enum GramNumberEuropean implements GramNumberAbstract {
    SINGULAR, PLURAL;

    public static GramNumberEuropean fromInteger(int x) {
        return GramNumberEuropean.fromInteger(Long.valueOf(x));
    }

    public static GramNumberEuropean fromInteger(Long x) {
        // Only 1 and -1 yield SINGULAR, so 0 and 2 give PLURAL; a null Long throws on unboxing.
        if (x != 1L && x != -1L) {
            return PLURAL;
        }
        return SINGULAR;
    }
}
