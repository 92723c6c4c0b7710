/*
 * Matches hour-letter forms such as 12j30m, 11j or 9j 5m 20d and passes hour, minute and second to
 * processTime, which returns the verbalized time or the matched text if the verbalizer rejects the
 * values.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 12j30m or 11j.
 */
public class TimePatternApplier extends AbstractMalayTimePatternApplier {
  /**
   * Instantiates a new Time pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public TimePatternApplier(MalayVerbalizer verbalizer) {
    super(verbalizer);
    String pattern = StringHelper.newBuilder("(?<=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_.,:;/])")
        .toString()

        + "(\\d{1,2})j\\s?((\\d{1,2})m\\s?)?((\\d{1,2})d)?"

        + verbalizer.standardPatternEnd();

    init(pattern);
  }

  @Override
  public String replace(Matcher m, String content) {
    Integer hour = StringHelper.parseGroup(m, 1);
    Integer minute = null, second = null;

    // Group 3 is the minute digits inside optional group 2, so a bare hour like 11j leaves minute
    // null.
    if (m.group(3) != null) {
      minute = StringHelper.parseGroup(m, 3);
    }

    if (m.group(5) != null) {
      second = StringHelper.parseGroup(m, 5);
    }

    return processTime(m, hour, minute, second);
  }
}
