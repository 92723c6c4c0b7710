/*
 * Routes text to either the English or the Chinese normalizer and returns the normalized string.
 */
package com.huawei.hms.texttospeech.frontend.services.impl;

import com.huawei.hms.texttospeech.frontend.services.FrontendNorlizerService;
import com.huawei.hms.texttospeech.frontend.services.normalizers.ChineseTextNormalizer;
import com.huawei.hms.texttospeech.frontend.services.normalizers.EnglishTextNormalizer;

public class NormalizedFrontendService implements FrontendNorlizerService {

    public final EnglishTextNormalizer normalizerEnglish;
    public final ChineseTextNormalizer normalizerChinese;

    public NormalizedFrontendService(EnglishTextNormalizer normalizerEnglish, ChineseTextNormalizer normalizerChinese) {
        this.normalizerEnglish = normalizerEnglish;
        this.normalizerChinese = normalizerChinese;
    }

    @Override
    public String process(String text, String lang) {
        // Only the exact lowercase "english" selects English; any other value, including null,
        // goes to the Chinese normalizer.
        if ("english".equals(lang)) {
            return normalizerEnglish.normalize(text);
        }
        return normalizerChinese.normalize(text);
    }

    @Override
    public String process(String text) {
        return normalizerEnglish.normalize(text);
    }

}
