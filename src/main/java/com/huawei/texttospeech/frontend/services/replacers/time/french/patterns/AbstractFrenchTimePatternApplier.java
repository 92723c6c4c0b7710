/*
 * Shared base for the French time appliers: it turns a subclass's regex groups into ComposedNumber
 * values and holds the singular and plural words for seconds. Subclasses pass their pattern to
 * init in the constructor and call compose from replace. They get null back for any time component
 * whose groups did not match.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.regex.Matcher;

public abstract class AbstractFrenchTimePatternApplier extends AbstractTimePatternApplier {

    public static final String SECONDE = "seconde";
    public static final String SECONDES = "secondes";

    public AbstractFrenchTimePatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
    }

    public ComposedNumber compose(Matcher matcher, int integerPartIndex){
        String integerPart = matcher.group(integerPartIndex);

        if (integerPart == null) {
            return null;
        }

        // drop a single leading '0'
        if (integerPart.startsWith("0") && integerPart.length() > 1) {
            // Only the first character is dropped, so "07" becomes "7" and "00" becomes "0", while
            // a lone "0" is kept and the number never becomes empty.
            integerPart = integerPart.substring(1);
        }

        return new ComposedNumber(integerPart);
    }

    /**
     * Two-group form: the fraction group carries its separator, so ",25" becomes "25". No leading
     * zero is stripped here, so "08" stays "08".
     */
    public ComposedNumber compose(Matcher matcher, int integerPartIndex, int fractionPartIndex) {
        String integerPart = matcher.group(integerPartIndex);
        String fractionPart = matcher.group(fractionPartIndex);

        if (integerPart != null || fractionPart != null) {
            // In case when there is no integer part we want to use the fraction part
            if (integerPart == null) {
                integerPart = fractionPart.substring(1);
                fractionPart = null;
            }

            if (fractionPart != null) {
                fractionPart = fractionPart.substring(1);
            }

            return new ComposedNumber(integerPart, fractionPart);
        }

        return null;
    }
}
