/*
 * Speaks decimals written with a dot or comma by passing the whole and fraction digit strings to
 * the verbalizer in the default form.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.regex.Matcher;

public class FloatingPointRussianNumberPattern extends AbstractRussianNumberPatternApplier {

    public FloatingPointRussianNumberPattern(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // A match needs a preceding character that is not a separator or digit, so a number at the
        // very start of the text never matches. For example, ' -3,5' gives whole '-3' and fraction
        // '5'.
        String regex = "(?<=[^\\.\\,\\:\\;\\d])(-?\\d+)(\\.|\\,)(\\d+)";
        this.init(regex);
    }

    @Override
    public String replace(Matcher matcher, String tokenValue) {
        String wholePart = matcher.group(1);
        String fractionPart = matcher.group(3);

        return verbalizer.verbalizeFloat(wholePart, fractionPart, defaultMetaNumber);
    }
}
