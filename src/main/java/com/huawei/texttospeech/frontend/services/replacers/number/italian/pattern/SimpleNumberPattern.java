/*
 * Speaks standalone integers that start the input or follow a non-word character, with an optional
 * minus sign and an optional ordinal suffix. The matcher and the whole original text are handed to
 * the verbalizer, which produces the spoken form.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Verbalizes plain integers, optionally with an ordinal suffix.
 */
public class SimpleNumberPattern extends AbstractItalianNumberPatternApplier {
    public SimpleNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        String pattern = StringHelper
                .newBuilder("(?<=[^\\w]|^)(-?\\d+)")
                .append(verbalizer.ordinalSuffixReg())
                .append("?\\b").toString();
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        Objects.requireNonNull(original);

        return verbalizer.verbalizeIntegerInContext(match,  original);
    }
}
