/*
 * Configures the shared normalization pipeline for Polish, with Polish number, time and unit
 * replacers and common or abstract ones for the rest. Unlike variants that ask the verbalizer for
 * their letters, its allowed-character set is a fixed literal: ASCII letters, the nine Polish
 * diacritic letters in both cases, punctuation and whitespace.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.PolishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.polish.PolishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.PolishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public class PolishTextNormalizer extends AbstractTextNormalizer {
  /**
   * Creates PolishTextNormalizer.
   */
  public PolishTextNormalizer(Verbalizer verbalizer,
                              AbstractDateReplacer dateReplacer,
                              PolishUnitReplacer unitReplacer,
                              CommonMoneyReplacer moneyReplacer,
                              PolishNumberReplacer numberReplacer,
                              CommonShorteningReplacer shorteningReplacer,
                              CommonCapitalLettersReplacer capitalLettersReplacer,
                              PolishTimeReplacer timeReplacer,
                              CommonLinkReplacer linkReplacer,
                              CommonForeignWordReplacer foreignWordReplacer,
                              CommonSpecialSymbolReplacer specialSymbolReplacer) {
    // The base constructor takes these by position; the date replacer is typed only as the
    // abstract base, so any implementation of it can be injected.
    super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
        shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer,
        foreignWordReplacer, specialSymbolReplacer);
  }

  @Override
  public String initializeAllowedCharsRegex() {
    // As character-class content, ',-.' spans ',' to '.' and so includes the hyphen; a letter
    // missing from this literal, such as a non-Polish accented letter, falls outside the allowed
    // set.
    return "A-Za-zĄĆĘŁŃÓŚŹŻąćęńóśźżł" + "!\\'\\\"\\(\\)\\,-\\.:;\\?" + "\\s";
  }
}
