package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.TurkishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.TurkishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.TurkishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.turkish.TurkishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.turkish.TurkishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public class TurkishTextNormalizer extends AbstractTextNormalizer {

  /**
   * Creates TurkishTextNormalizer.
   */
  public TurkishTextNormalizer(Verbalizer verbalizer,
                               TurkishDateReplacer dateReplacer,
                               TurkishUnitReplacer unitReplacer,
                               CommonMoneyReplacer moneyReplacer,
                               TurkishNumberReplacer numberReplacer,
                               CommonShorteningReplacer shorteningReplacer,
                               CommonCapitalLettersReplacer capitalLetterReplacer,
                               TurkishTimeReplacer timeReplacer,
                               TurkishLinkReplacer linkReplacer,
                               CommonForeignWordReplacer foreignWordReplacer,
                               CommonSpecialSymbolReplacer specialSymbolReplacer) {
    super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
        shorteningReplacer, capitalLetterReplacer, timeReplacer, linkReplacer,
        foreignWordReplacer, specialSymbolReplacer);
  }

  /**
   * Besides the ASCII apostrophe, '’' is allowed, so it survives in forms like 'Ankara’da'. The
   * unescaped ',-.' forms a range that covers the hyphen. These instance initialisers run only
   * after super(...) returns.
   */
  public final String punctuation = "!’\\'\\\"\\(\\)\\,-\\.:;\\?";
  public final String nonWordCharacters = punctuation + "\\s";

  @Override
  public String initializeAllowedCharsRegex() {
    return verbalizer.allCharactersReg() + nonWordCharacters;
  }

  @Override
  public TokenizedText postprocess(TokenizedText tokenizedText) {
    // The Turkish mapping runs on the base output, not the input, so it sees the text after all
    // replacers and base postprocessing.
    TokenizedText tokenizedTmp = super.postprocess(tokenizedText);
    // String.replace ignores locale: 'Irmak İstanbul' becomes 'ırmak istanbul', whereas a
    // root-locale lowercase would turn 'I' into a dotted 'i'. All other capitals are left as they
    // are.
    tokenizedTmp.text = tokenizedTmp.text.replace("I", "ı");
    tokenizedTmp.text = tokenizedTmp.text.replace("İ", "i");
    return tokenizedTmp;
  }
}
