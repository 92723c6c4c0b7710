/*
 * Expands Italian shortenings by passing one TokenizedText through a fixed sequence of pattern
 * appliers built once in the constructor. The sequence is the article applier, the ampersand
 * applier, two digit-lookahead appliers for page and number shortenings, and the "Mc" prefix
 * applier. replaceAmbiguousShortenings runs them in list order on the same object, so each applier
 * sees the text as the earlier ones left it.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.italian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.italian.patterns.ItalianAmpersandPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.italian.patterns.ItalianArticlePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.patterns.CommonPrefixPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.patterns.CommonShorteningNoSpaceNumbersPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ItalianShorteningReplacer extends CommonShorteningReplacer<ItalianVerbalizer> {

    public static final String PREFIX_WORD = "Mc";
    public static final String PREFIX_WORD_REPLACER = "Mac";

    /**
     * Matches "n" with an optional dot; with its applier's digit lookahead, "n.5" and "n5" both
     * get "numero " while the "5" is left in place.
     */
    public static final String NUMERO_PATTERN = "n\\.?";
    public static final String NUMERO_WORD = "numero ";

    public static final String PAGES_PATTERN = "pp\\.?|pag\\.?";
    public static final String PAGES_WORD = "pagina ";

    public List<AbstractPatternApplier> replacePipeline;

    public ItalianShorteningReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        replacePipeline = initializeReplacePipeline();
    }

    public List<AbstractPatternApplier> initializeReplacePipeline() {
        return Arrays.asList(
                new ItalianArticlePatternApplier(verbalizer),
                new ItalianAmpersandPatternApplier(verbalizer),
                new CommonShorteningNoSpaceNumbersPatternApplier(verbalizer, PAGES_PATTERN, PAGES_WORD),
                new CommonShorteningNoSpaceNumbersPatternApplier(verbalizer, NUMERO_PATTERN, NUMERO_WORD),
                new CommonPrefixPatternApplier(verbalizer, PREFIX_WORD, PREFIX_WORD_REPLACER)
        );
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(TokenizedText tokenizedText) {
        Objects.requireNonNull(tokenizedText);
        // The value of apply is not used, so results reach the caller only through changes to
        // tokenizedText itself, which is then returned.
        replacePipeline.forEach(p -> p.apply(tokenizedText));
        return tokenizedText;
    }
}
