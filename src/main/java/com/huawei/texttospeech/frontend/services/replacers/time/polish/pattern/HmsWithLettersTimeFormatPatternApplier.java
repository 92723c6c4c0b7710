/*
 * Matches hours and minutes written with unit letters or words, such as 3g 15m or 3 godziny 15
 * minut 20 sekund, and forwards hour, minute and optional second, with the full text, to
 * processArbitraryTimex for verbalization. The unit markers are non-capturing, so only the digit
 * groups are parsed.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer for hours, minutes and seconds with letters format.
 */
public class HmsWithLettersTimeFormatPatternApplier extends AbstractPolishTimePatternApplier {
  public static final int HOURS_GROUP = 1;
  public static final int MINUTES_GROUP_1 = 2;
  public static final int SECONDS_GROUP_1 = 3;
  public static final int MINUTES_GROUP_2 = 4;
  public static final int SECONDS_GROUP_2 = 5;

  /**
   * Instantiates a new Hms with letters time format pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public HmsWithLettersTimeFormatPatternApplier(PolishVerbalizer verbalizer) {
    super(verbalizer);
    // Minutes are required after the hour while seconds are optional, so 2g 5m matches with group
    // 3 null.
    init(verbalizer.standardPatternStart()
        + "(\\d{1,2})(?:g|\\sgodzin\\w*)\\s(\\d{1,2})(?:m|\\sminut)"
        + "(?:\\s(\\d{1,2})(?:s|\\ssekund))?" + verbalizer.standardPatternEnd());
  }

  @Override
  public String replace(Matcher m, String text) {
    Integer hours = null;
    Integer minutes = null;
    Integer seconds = null;
    // The hour group always takes part in a match, so hours and minutes are set here and seconds
    // stay null unless written.
    if (m.group(HOURS_GROUP) != null) {
      hours = StringHelper.parseGroup(m, HOURS_GROUP);
      if (m.group(MINUTES_GROUP_1) != null) {
        minutes = StringHelper.parseGroup(m, MINUTES_GROUP_1);
      }
      if (m.group(SECONDS_GROUP_1) != null) {
        seconds = StringHelper.parseGroup(m, SECONDS_GROUP_1);
      }
    } else {
      minutes = StringHelper.parseGroup(m, MINUTES_GROUP_2);
      if (m.group(SECONDS_GROUP_2) != null) {
        seconds = StringHelper.parseGroup(m, SECONDS_GROUP_2);
      }
    }

    return processArbitraryTimex(m, hours, minutes, seconds, text);
  }
}
