/*
 * Configures the shared normalization pipeline for Malay. The constructor hands the verbalizer and
 * a fixed mix of Malay-specific and common replacers to the base class. The one override supplies
 * the characters the normalized text may keep: the verbalizer's letter set followed by the
 * punctuation and whitespace held in the two fields.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.MalayDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.MalayLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.MalayNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.MalayTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.MalayUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public class MalayTextNormalizer extends AbstractTextNormalizer {
  /**
   * Create MalayTextNormalizer
   */
  public MalayTextNormalizer(Verbalizer verbalizer,
                             MalayDateReplacer dateReplacer,
                             MalayUnitReplacer unitReplacer,
                             CommonMoneyReplacer moneyReplacer,
                             MalayNumberReplacer numberReplacer,
                             CommonShorteningReplacer shorteningReplacer,
                             CommonCapitalLettersReplacer capitalLettersReplacer,
                             MalayTimeReplacer timeReplacer,
                             MalayLinkReplacer linkReplacer,
                             CommonForeignWordReplacer foreignWordReplacer,
                             CommonSpecialSymbolReplacer specialSymbolReplacer) {
    // Arguments go to the base constructor by position, so their order must match its parameter
    // list; date, unit, number, time and link handling are Malay-specific, the rest shared.
    super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
        shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer,
        foreignWordReplacer, specialSymbolReplacer);
  }

  /**
   * Punctuation characters used in the allowed characters regex.
   */
  public final String punctuation = "!\\'\\\"\\(\\)\\,-\\.:;\\?";
  /**
   * Inside a character class the unescaped ',-.' in punctuation is a range from ',' (0x2C) to '.'
   * (0x2E), which still admits the hyphen (0x2D); appending \s adds every whitespace character.
   * These instance initialisers run only after super(...) returns.
   */
  public final String nonWordCharacters = punctuation + "\\s";

  @Override
  public String initializeAllowedCharsRegex() {
    // The pieces are joined without brackets, so the verbalizer's fragment and these characters
    // read as one class body.
    return verbalizer.allCharactersReg() + nonWordCharacters;
  }
}
