package com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

/**
 * Replacer class for time patterns like 10:23:32.
 */
public class TimeClockLikePatternApplier extends AbstractMalayTimePatternApplier {
  /**
   * Initializes the pattern by applying prefix and suffix and sets this pattern to parent
   * pattern field
   *
   * @param verbalizer the verbalizer
   */
  public TimeClockLikePatternApplier(MalayVerbalizer verbalizer) {
    super(verbalizer);
    // Each part allows one or two digits, so "9:5:3" matches as well; range checks are left to the
    // verbalizer.
    String pattern = StringHelper.newBuilder("(?<=[^")
        .append(verbalizer.allCharactersReg())
        .append("\\d_.,:;/])")
        .toString()

        + "(\\d{1,2}):(\\d{1,2}):(\\d{1,2})"

        + verbalizer.standardPatternEnd();

    init(pattern);
  }

  /**
   * Processes the match and uses verbalizer to produce spoken representation
   *
   * @param m       - {@link Matcher}
   * @param content - occurred token
   * @return spoken representation
   */
  @Override
  public String replace(Matcher m, String content) {
    Integer hour = StringHelper.parseGroup(m, 1);
    Integer minute = StringHelper.parseGroup(m, 2);
    Integer second = StringHelper.parseGroup(m, 3);
    // Out-of-range parts make processTime keep the original text.
    return processTime(m, hour, minute, second);
  }
}
