/*
 * Turns a run of numbers into words in two passes: the parent class first rewrites the separators
 * between the numbers, then every match of the verbalizer's float-number regex in that rewritten
 * text is replaced by the words of an entity built by createVerbalizableEntity. Subclasses decide,
 * through that factory, how each single number is spoken, and the same token meta reaches both
 * passes.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.pattern;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.AbstractComposedNumberEntityWithMeta;

import java.util.regex.Matcher;

public abstract class AbstractNumberSequenceSeparatorApplierWithVerbalization<TMeta extends TokenMetaNumber>
    extends CommonNumberSequenceSeparatorApplier<TMeta> {

    public static final int LOCAL_NUMBER_GROUP = 0;

    public abstract AbstractComposedNumberEntityWithMeta<TMeta> createVerbalizableEntity(String numberStr);

    private String localReplace(String numberStr, TMeta meta) {
        AbstractComposedNumberEntityWithMeta<TMeta> verbalizableEntityWithMeta = createVerbalizableEntity(numberStr);
        return verbalizableEntityWithMeta.verbalize(meta);
    }

    /**
     * Goes through the parent's seven-argument constructor, the one that assigns verbalizer, which
     * replace needs for getFloatNumberRegex.
     */
    public AbstractNumberSequenceSeparatorApplierWithVerbalization(String inputSequenceSeparatorRegex,
        String outputNumberSequenceSeparator, TMeta meta, Verbalizer verbalizer, String prefixRegex,
        String startSequenceStringToBeInserted, boolean allowFloatNumbers) {
        super(inputSequenceSeparatorRegex, outputNumberSequenceSeparator, meta, verbalizer, prefixRegex,
            startSequenceStringToBeInserted, allowFloatNumbers);
    }

    @Override
    public String replace(Matcher matcher, final TMeta meta) {
        String replacedTxt = super.replace(matcher, meta);

        // Group 0 is the whole number match; meta is final so the anonymous callback can read it.
        return StringReplacer.replace(replacedTxt, verbalizer.getFloatNumberRegex(), new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return localReplace(matcher.group(LOCAL_NUMBER_GROUP), meta);
            }
        });
    }
}
