package com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 10.23.
 */
public class ClockDotPatternApplier extends AbstractMalayTimePatternApplier {
  /**
   * Instantiates a new Clock dot pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public ClockDotPatternApplier(MalayVerbalizer verbalizer) {
    super(verbalizer);

    // Same as the colon form but with "." separators; the lookahead rejects a following "." so
    // "10.23.45" is not read as the clock 10.23.
    String pattern = StringHelper.newBuilder("(?<=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_.,:;/])")
        .toString()

        + "([Jj]am\\s)?(\\d{1,2})(\\.(\\d{2}))?"

        + StringHelper.newBuilder("(\\s")
        .append(verbalizer.getTimeRangeReg())
        .append(")?")
        .toString()

        + StringHelper.newBuilder("(?=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_.])")
        .toString();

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

    boolean partOfDayBool = (matcher.group(5) == null);

    boolean minutesExists = (matcher.group(3) != null);
    boolean prefixExists = (matcher.group(1) != null);
    String partOfDay = "";
    if (matcher.group(5) != null) {
      partOfDay = matcher.group(5);
    }

    // A bare number such as "10" is not verbalized, so ordinary numbers and decimals are left to
    // other replacers.
    if ((!minutesExists) && (!prefixExists) && partOfDayBool) {
      return matchedTime;
    }

    return StringHelper.appendTwo(new StringBuilder(), processClock(matcher, hour, minute, partOfDayBool), partOfDay);
  }
}
