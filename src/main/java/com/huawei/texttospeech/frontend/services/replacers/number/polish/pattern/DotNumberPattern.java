/*
 * Reads numbers written with comma thousands separators and an optional dot fraction. The
 * constructor's regex finds them and replace speaks them as an integer or a float.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

public class DotNumberPattern extends AbstractPolishNumberPatternApplier {
    /**
     * DotNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public DotNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // At least one ",ddd" group is required, so a plain "123" is not matched, and the leading
        // group is 1 to 3 digits with no leading zero.
        String pattern = verbalizer.standardPatternStart() +
                "([1-9]\\d{0,2}(\\,\\d{3})+)(?:\\.(\\d+))?" +
                verbalizer.standardPatternEnd();
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // With "1,234,567" there is no group 3, so verbalizeInteger gets "1234567"; with
        // "1,234.56" the float call gets "1234" and "56".
        if (match.group(3) == null) {
            return verbalizer.verbalizeInteger(
                    match.group(1).replaceAll("\\,", ""),
                    new PolishMetaNumber());
        } else {
            return verbalizer.verbalizeFloat(match.group(1).replaceAll("\\,", ""),
                    match.group(3), new PolishMetaNumber());
        }
    }
}
