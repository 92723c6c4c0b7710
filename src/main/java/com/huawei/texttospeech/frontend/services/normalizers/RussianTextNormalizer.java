/*
 * Configures the shared normalization pipeline for Russian, using the Russian verbalizer and
 * Russian replacers for most stages and common ones for money, shortenings, links and special
 * symbols. It changes two steps. Postprocessing lowercases the whole text with the Russian locale
 * before the base postprocessing runs. The allowed-character set holds only lowercase Cyrillic,
 * the em dash, punctuation and whitespace.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.RussianCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.RussianDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.RussianForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.RussianNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.RussianTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.russian.RussianUnitReplacer;
import com.huawei.texttospeech.frontend.services.utils.constants.LocaleConstants;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

public class RussianTextNormalizer extends AbstractTextNormalizer {
    /**
     * Create RussianTextNormalizer
     */
    public RussianTextNormalizer(RussianVerbalizer verbalizer,
                                 RussianDateReplacer dateReplacer,
                                 RussianUnitReplacer unitReplacer,
                                 CommonMoneyReplacer cmoneyReplacer,
                                 RussianNumberReplacer numberReplacer,
                                 CommonShorteningReplacer shorteningReplacer,
                                 RussianCapitalLetterReplacer capitalLetterReplacer,
                                 RussianTimeReplacer timeReplacer,
                                 CommonLinkReplacer commonLinkReplacer,
                                 RussianForeignWordReplacer foreignWordReplacer,
                                 CommonSpecialSymbolReplacer specialSymbolReplacer) {
        // The base constructor takes the replacers by position; the verbalizer is narrowed to
        // RussianVerbalizer here.
        super(verbalizer, dateReplacer, unitReplacer, cmoneyReplacer, numberReplacer,
                shorteningReplacer, capitalLetterReplacer, timeReplacer, commonLinkReplacer,
                foreignWordReplacer, specialSymbolReplacer);
    }

    @Override
    public TokenizedText postprocess(TokenizedText tokenizedText) {
        // Lowering must come before super.postprocess: the allowed set lists only 'а-яё', so
        // 'Ёлка' becomes 'ёлка' and stays within that set instead of carrying capitals outside it.
        tokenizedText.text = tokenizedText.text.toLowerCase(LocaleConstants.LOCALE_RU);
        return super.postprocess(tokenizedText);
    }

    @Override
    public String initializeAllowedCharsRegex() {
        // The range а-я (U+0430 to U+044F) does not reach ё (U+0451), so ё is listed separately;
        // no Latin letters are included.
        String rus = "а-яё—";
        // Here the hyphen is escaped, so it is a literal rather than the ',' to '.' range the
        // other variants form.
        String punctuation = "\\!\\'\\\"\\(\\)\\,\\-\\.:;\\?";
        return rus + punctuation + "\\s";
    }
}
