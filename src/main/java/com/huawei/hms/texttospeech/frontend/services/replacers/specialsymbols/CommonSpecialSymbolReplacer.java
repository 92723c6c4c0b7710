/*
 * Rewrites special symbols in the text as their spoken readings. At construction, each
 * symbol/reading pair from the verbalizer context's specialSymbolDict is compiled into a pattern
 * and a space-padded replacement. replace then hands the whole map to StringReplacer.replaceMap.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 特殊符号转义
 */
public class CommonSpecialSymbolReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    /**
     * Keys are compiled from the dictionary keys, so a symbol is matched as a regular expression,
     * not as literal text. Being a HashMap, it carries no order of its own.
     */
    public Map<Pattern, String> specialSymbolPatterns = new HashMap<>();

    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public CommonSpecialSymbolReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
        // Must follow super(verbalizer), because setPatterns reads the inherited verbalizer field.
        setPatterns();
    }

    private void setPatterns() {
        for (Map.Entry<String, String> symbolAndReading : verbalizer.context().specialSymbolDict().entrySet()) {
            // An invalid regex key throws PatternSyntaxException here and fails construction. The
            // reading is padded with a space on each side, so a symbol such as "%" with a reading
            // such as "percent" becomes " percent " and stays apart from its neighbouring
            // characters.
            specialSymbolPatterns.put(Pattern.compile(symbolAndReading.getKey()),
                VerbalizerHelper.newBuilder(" ").append(symbolAndReading.getValue()).append(" ").toString());
        }
    }

    /**
     * 转义
     *
     * @param tokenizedText 对象
     * @return tokenizedText 对象
     */
    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replaceMap(tokenizedText.text, specialSymbolPatterns);
        return tokenizedText;
    }
}
