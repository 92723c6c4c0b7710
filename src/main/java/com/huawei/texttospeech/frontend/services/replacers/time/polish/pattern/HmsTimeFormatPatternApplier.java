/*
 * Matches colon times such as 10:23 or 10:23:43 and hands hour, minute and optional second to
 * processHms, which verbalizes them in the grammatical form predicted from the surrounding words.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 10:23:43.
 */
public class HmsTimeFormatPatternApplier extends AbstractPolishTimePatternApplier {
  public static final int HOURS_GROUP = 1;
  public static final int MINUTES_GROUP = 2;
  public static final int SECONDS_GROUP = 3;

  /**
   * Instantiates a new Hms time format pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public HmsTimeFormatPatternApplier(PolishVerbalizer verbalizer) {
    super(verbalizer);
    // A trailing colon without digits, as in 10:23:, still matches with the seconds group null.
    init(verbalizer.standardPatternStart()
        + "(\\d{1,2}):(\\d{2})(?::\\s?(\\d{2})?)?"
        + verbalizer.standardPatternEnd());
  }

  @Override
  public String replace(Matcher m, String text) {
    // Hours and minutes always take part in a match, so only seconds can be null here.
    return processHms(m,
        m.group(HOURS_GROUP) != null ? StringHelper.parseGroup(m, HOURS_GROUP) : null,
        m.group(MINUTES_GROUP) != null ? StringHelper.parseGroup(m, MINUTES_GROUP) : null,
        m.group(SECONDS_GROUP) != null ? StringHelper.parseGroup(m, SECONDS_GROUP) : null,
        text);
  }
}
