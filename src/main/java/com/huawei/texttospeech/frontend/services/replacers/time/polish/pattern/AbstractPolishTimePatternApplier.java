package com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

/**
 * The abstract Abstract polish time pattern applier.
 */
public abstract class AbstractPolishTimePatternApplier
    extends AbstractTimePatternApplier<PolishVerbalizer> {
  public static final String[] NON_HMS_PREPOSITIONS = {"tra"};

  /**
   * Instantiates a new Abstract polish time pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public AbstractPolishTimePatternApplier(PolishVerbalizer verbalizer) {
    super(verbalizer);
  }

  /**
   * Converts the matched time into its spoken form via the verbalizer's
   * verbalizeArbitraryTimex.
   *
   * @param m      the matched time
   * @param hour   the hour extracted from matched time
   * @param minute the minute extracted from matched time
   * @param second the second extracted from matched time
   * @param text   the text
   * @return converted time to speech string
   */
  public String processArbitraryTimex(Matcher m, Integer hour, Integer minute,
      Integer second, String text) {
    return verbalizer.verbalizeArbitraryTimex(m, hour, minute, second, text);
  }

  /**
   * Process hms time string.
   *
   * @param m      the matched time
   * @param hour   the hour extracted from matched time
   * @param minute the minute extracted from matched time
   * @param second the second extracted from matched time
   * @param text   the text
   * @return converted time to speech string
   */
  public String processHms(Matcher m, Integer hour, Integer minute, Integer second,
      String text) {
    // Text around the hour group, trimmed and stripped of commas and dots, is what the morphology
    // analyzer uses to predict the grammatical form of the time.
    String prefix = text.substring(0, m.start(1)).trim().replaceAll("[,.]", "");
    String suffix = text.substring(m.end(1)).trim().replaceAll("[,.]", "");

    // If both hours and seconds defined, token is 'time'
    PolishMetaNumber meta = verbalizer.morphologyAnalyzer().predictMetaForTime(prefix, suffix);
    if (second != null && hour != null) {
      // With hours and seconds both present, the match is spoken as a time with no range check.
      return verbalizer.verbalizeTimeWithMeta(hour, minute, second, meta);
    }

    // Hours and minutes forming a valid time are verbalized as a time, otherwise the match is kept
    if (hour != null && minute != null && isTimeValid(hour, minute, 0)) {
      return verbalizer.verbalizeTimeWithMeta(hour, minute, second, meta);
    }

    // Hour and minute that do not form a valid time, for example "25:70", are left as written.
    return m.group(0);
  }
}
