package com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 10:00 or jam 10.
 */
public class ClockColonPatternApplier extends AbstractMalayTimePatternApplier {
  /**
   * Instantiates a new Clock colon pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public ClockColonPatternApplier(MalayVerbalizer verbalizer) {
    super(verbalizer);
    // The lookbehind excludes letters, digits, "_", ".", ",", ":", ";" and "/" before the number,
    // so "1.10:00" or "a10:00" is not read as a clock.
    String pattern = StringHelper.newBuilder("(?<=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_.,:;/])")
        .toString()

        + "([Jj]am\\s)?(\\d{1,2})(:(\\d{2}))?"

        + StringHelper.newBuilder("(\\s")
        .append(verbalizer.getTimeRangeReg())
        .append(")?")
        .toString()

        + StringHelper.newBuilder("(?=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_:])")
        .toString();

    // The lookahead rejects a following ":" so the first two parts of "10:23:32" are not taken as
    // a clock if that time survived the earlier applier.
    init(pattern);
  }

  /**
   * Verbalizes the matched clock time. A bare number without minutes, "jam" prefix or time range
   * suffix is left unchanged.
   *
   * @param matcher matcher
   * @param input input
   * @return replaced to speech string
   */
  @Override
  public String replace(Matcher matcher, String input) {
    String matchedTime = matcher.group(0);
    Integer hour = StringHelper.parseGroup(matcher, 2);
    Integer minute = null;

    if (matcher.group(4) != null) {
      minute = StringHelper.parseGroup(matcher, 4);
    }

    // True when no time range suffix follows; the verbalizer then chooses the part of day itself.
    boolean partOfDayBool = (matcher.group(5) == null);
    boolean minutesExists = (matcher.group(3) != null);
    boolean prefixExists = (matcher.group(1) != null);
    String partOfDay = "";
    if (matcher.group(5) != null) {
      partOfDay = matcher.group(5);
    }
    // A lone number like "10" is left as it is; only minutes, a "jam" prefix or a time range
    // suffix mark it as a clock.
    if ((!minutesExists) && (!prefixExists) && partOfDayBool) {
      return matchedTime;
    }

    // The suffix is appended unchanged after the spoken time, so "jam 10 pagi" keeps "pagi" at the
    // end.
    return StringHelper.appendTwo(new StringBuilder(), processClock(matcher, hour, minute, partOfDayBool), partOfDay);
  }
}
