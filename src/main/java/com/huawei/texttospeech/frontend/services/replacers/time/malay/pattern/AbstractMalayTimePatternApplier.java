package com.huawei.texttospeech.frontend.services.replacers.time.malay.pattern;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractMalayTimePatternApplier
    extends AbstractTimePatternApplier<MalayVerbalizer> {

  /**
   * Instantiates a new Malay time pattern applier.
   *
   * @param verbalizer the verbalizer
   */
  public AbstractMalayTimePatternApplier(MalayVerbalizer verbalizer) {
    super(verbalizer);
  }

  /**
   * Pre process the matched time, then call verbalizer to convert it.
   *
   * @param m matched time
   * @param hour hour extracted from matched time
   * @param minute minute extracted from matched time
   * @param partOfDayBool true if no time range suffix follows the matched time
   * @return converted time to speech string
   */
  public String processClock(Matcher m, Integer hour, Integer minute, boolean partOfDayBool) {
    // Kept before the call so the fallback can use the raw match if the verbalizer rejects the
    // values.
    String matchedTime = m.group(0);
    try {
      return verbalizer.verbalizeClock(hour, minute, partOfDayBool);
    } catch (IllegalArgumentException e) {
      // Rejected clock values are read as plain numbers: "25:70" becomes "25 70", with the
      // separators turned into spaces.
      return matchedTime.replaceAll("[.:]", " ");
    }
  }

  /**
   * Pre process the matched time, then call verbalizer to convert it.
   *
   * @param m matched time
   * @param hour hour extracted from matched time
   * @param minute minute extracted from matched time
   * @param second second extracted from matched time
   * @return converted time to speech string
   */
  public String processTime(Matcher m, Integer hour, Integer minute, Integer second) {
    // Rejected values fall back to the match unchanged, unlike processClock, which strips the
    // separators.
    String matchedTime = m.group(0);

    try {
      matchedTime = verbalizer.verbalizeTime(hour, minute, second);
    } catch (IllegalArgumentException e) {
      // default to matched if it was invalid
    }

    return matchedTime;
  }
}
