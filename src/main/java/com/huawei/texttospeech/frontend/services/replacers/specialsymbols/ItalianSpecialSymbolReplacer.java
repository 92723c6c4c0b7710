/*
 * Handles Italian special symbols. Four appliers run in order: non-mathematical patterns,
 * arithmetic, superscripts, then intervals. super.replace then runs the common special-symbol
 * applier. One ArithmeticalExpressionVerbalizer, taken from the verbalizer, is shared by the
 * arithmetic and superscript appliers. Each stage rewrites the same TokenizedText in place.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.common.CommonSuperscriptPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian.ItalianArithmeticPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian.ItalianIntervalPattern;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.italian.ItalianNonMathematicalPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class ItalianSpecialSymbolReplacer extends CommonSpecialSymbolReplacer<ItalianVerbalizer> {
    public final List<AbstractPatternApplier> pipeline = new ArrayList<>();

    public final ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer;

    public ItalianSpecialSymbolReplacer(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Must be assigned before the pipeline is built: two appliers below read it, and a blank
        // final field cannot be read before assignment.
        this.arithmeticalExpressionVerbalizer = verbalizer.getArithmeticalExpressionVerbalizer();

        // The non-mathematical applier goes first, so the arithmetic, superscript and interval
        // appliers only see the text it has left.
        this.pipeline.add(new ItalianNonMathematicalPattern(verbalizer));
        this.pipeline.add(new ItalianArithmeticPatternApplier(verbalizer, this.arithmeticalExpressionVerbalizer));
        this.pipeline.add(new CommonSuperscriptPatternApplier(verbalizer, this.arithmeticalExpressionVerbalizer));
        this.pipeline.add(new ItalianIntervalPattern(verbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText tokenizedText) {
        for (final AbstractPatternApplier applier : this.pipeline) {
            applier.apply(tokenizedText);
        }

        return super.replace(tokenizedText);
    }
}
