/*
 * Spanish range entity that hands its two self-verbalized endpoints, and optionally two separator
 * strings, straight to the base range entity without adding behaviour of its own.
 */
package com.huawei.texttospeech.frontend.services.entities.range.spanish;

import com.huawei.texttospeech.frontend.services.entities.range.RangeEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

public class SpanishRangeEntity extends RangeEntity {

    public SpanishRangeEntity(SelfVerbalizedEntity from, SelfVerbalizedEntity to) {
        super(from, to);
    }

    /**
     * The separator strings are passed on unchanged.
     */
    public SpanishRangeEntity(SelfVerbalizedEntity from, SelfVerbalizedEntity to,
            String textSeparationPreSpecifier, String rangeSeparationSpecifier) {
        super(from, to, textSeparationPreSpecifier, rangeSeparationSpecifier);
    }
}
