/*
 * Verbalizes an hour from 1 to 12 followed by po południu, rano or w nocy, keeping that phrase as
 * written. The words before and after the hour, without commas and periods, feed the morphology
 * analyzer that picks the number's grammatical form.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 12 po południu.
 */
public class HamPmTimeFormatPatternApplier extends AbstractPolishTimePatternApplier {
  public static final int MAX_HOURS_12H = 12;
  public static final String TEMPLATE = "%s %s";

  /**
   * Instantiates a new Ham pm time format pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public HamPmTimeFormatPatternApplier(PolishVerbalizer verbalizer) {
    super(verbalizer);
    init(verbalizer.standardPatternStart()
        + "(\\d{1,2})\\s(po południu|rano|w nocy)" + verbalizer.standardPatternEnd());
  }

  @Override
  public String replace(Matcher m, String text) {
    String prefix = text.substring(0, m.start(1)).trim().replaceAll("[,.]", "");
    String suffix = text.substring(m.end(1)).trim().replaceAll("[,.]", "");
    PolishMetaNumber meta = verbalizer.morphologyAnalyzer().predictMetaForTime(prefix, suffix);
    // Marks the hour as non-cardinal before verbalizing.
    meta.setCardinal(false);

    // Hours such as 0 or 13 leave the whole match unchanged.
    if (Integer.parseInt(m.group(1)) <= 0 || Integer.parseInt(m.group(1)) > MAX_HOURS_12H) {
      return m.group(0);
    }

    PolishVerbalizer polishVerbalizer = (PolishVerbalizer) this.verbalizer;

    // For example, 7 rano yields the verbalized 7, a space, then rano.
    return String.format(Locale.ROOT, TEMPLATE,
        polishVerbalizer.verbalizeInteger(m.group(1), meta),
        m.group(2));
  }
}
