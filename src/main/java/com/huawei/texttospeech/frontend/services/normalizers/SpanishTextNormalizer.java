/*
 * Configures the shared normalization pipeline for Spanish, with Spanish replacers everywhere
 * except money and foreign words. It extends the allowed characters with the inverted question
 * mark. It also extends preprocessing so that en dashes become ordinary hyphens before the later
 * stages see them.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.SpanishCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.SpanishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.SpanishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.SpanishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.SpanishShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.SpanishSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.spanish.SpanishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.SpanishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Pattern;

public class SpanishTextNormalizer extends AbstractTextNormalizer {
  /**
   * Creates SpanishTextNormalizer.
   */
  public SpanishTextNormalizer(SpanishVerbalizer verbalizer,
                               SpanishDateReplacer dateReplacer,
                               SpanishUnitReplacer unitReplacer,
                               CommonMoneyReplacer moneyReplacer,
                               SpanishNumberReplacer numberReplacer,
                               SpanishShorteningReplacer shorteningReplacer,
                               SpanishCapitalLetterReplacer capitalLetterReplacer,
                               SpanishTimeReplacer timeReplacer,
                               SpanishLinkReplacer linkReplacer,
                               CommonForeignWordReplacer foreignWordReplacer,
                               SpanishSpecialSymbolReplacer specialSymbolReplacer) {
    // Arguments are passed to the base constructor by position and must keep its parameter order.
    super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer, shorteningReplacer,
        capitalLetterReplacer, timeReplacer, linkReplacer, foreignWordReplacer, specialSymbolReplacer);
  }

  @Override
  public String initializeAllowedCharsRegex() {
    String punctuation = "\\!\\'\\\"\\(\\)\\,-\\.:;\\?";
    // Letters come from the verbalizer; '¿' is added because Spanish questions open with it, and
    // the unescaped ',-.' range admits the hyphen.
    return verbalizer.allCharactersReg() + punctuation + "\\¿" + "\\s";
  }

  @Override
  public void setPreprocessingPatterns() {
    // Calling super first keeps the base patterns and then adds one more. The en dash is not in
    // the allowed set, so mapping '10–20' to '10-20' turns the separator into a character the
    // class accepts.
    super.setPreprocessingPatterns();
    patternsPreprocessing.put(Pattern.compile("–"), "-");
  }
}
