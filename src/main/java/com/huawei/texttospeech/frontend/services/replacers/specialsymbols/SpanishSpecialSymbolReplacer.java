/*
 * Handles Spanish special symbols. It first runs a pipeline of arrow,
 * SpanishEmpersandPatternApplier and slash appliers in that order, then the common special-symbol
 * applier through super.replace. Every stage rewrites the same TokenizedText in place and sees
 * what earlier stages produced.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish.SpanishEmpersandPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish.SpanishSimpleArrowPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.spanish.SpanishSlashPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class SpanishSpecialSymbolReplacer extends CommonSpecialSymbolReplacer<SpanishVerbalizer> {
    /**
     * Public and mutable; appliers appended later run after the slash applier but before the
     * common one.
     */
    public final List<AbstractPatternApplier> pipeline = new ArrayList<>();
    public SpanishSpecialSymbolReplacer(final SpanishVerbalizer verbalizer) {
        super(verbalizer);

        this.pipeline.add(new SpanishSimpleArrowPatternApplier(verbalizer));
        this.pipeline.add(new SpanishEmpersandPatternApplier(verbalizer));
        this.pipeline.add(new SpanishSlashPatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplier applier : this.pipeline) {
            applier.apply(ttx);
        }

        // The parent returns its argument, so the caller gets back the same ttx.
        return super.replace(ttx);
    }
}
