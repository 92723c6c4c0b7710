package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

public class FloatingPointNumberPattern extends AbstractPolishNumberPatternApplier {

    /**
     * FloatingPointNumberPattern
     *
     * @param verbalizer PolishVerbalizer
     */
    public FloatingPointNumberPattern(PolishVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind rejects a preceding digit or punctuation and the lookahead rejects a following
        // separated digit so that "1.2.3" style sequences are not read as floats; both "." and "," act as decimal mark.
        String pattern = "(?<=[^\\.\\,\\:\\;\\d]|^)(-?\\d+)(?:\\.|\\,)(\\d+)(?![\\.\\,]?\\d)";
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String fullText) {
        // Group 1 may carry a leading minus, e.g. "-3,5" gives "-3" and "5".
        return verbalizer.verbalizeFloat(match.group(1), match.group(2),
                new PolishMetaNumber());
    }
}
