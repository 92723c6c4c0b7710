/*
 * Static one-call helpers for chaining StringBuilder appends, wrapping text in a
 * ChineseVerbalizer's standard pattern start and end, collecting regex-quoted patterns and looking
 * up entries in a verbalizer's units dictionary. SynthesisCallback uses newBuilder to compose its
 * log messages.
 */
package com.huawei.hms.mlkit.tts.synthesis;

import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class VerbalizerHelper {
  public static StringBuilder newBuilder(String value) {
    return new StringBuilder().append(value);
  }

  public static StringBuilder appendPatternStart(ChineseVerbalizer v, StringBuilder sb, String value) {
    return sb.append(v.standardPatternStart()).append(value);
  }

  /**
   * Appends the values joined by sep, then end, and returns the same builder.
   */
  public static StringBuilder appendJoined(String sep, ArrayList values, StringBuilder sb, String end) {
    return sb.append(StringUtils.join(sep, values)).append(end);
  }

  public static String appendPatternEnd(ChineseVerbalizer v, StringBuilder sb) {
    return sb.append(v.standardPatternEnd()).toString();
  }

  /**
   * Quotes the value so regex metacharacters match literally. The return value is existing plus
   * required and does not depend on the list.
   */
  public static int addQuotedPattern(String value, ArrayList patterns, int existing, int required) {
    patterns.add(Pattern.quote(value));
    return existing + required;
  }

  /**
   * Returns whatever the verbalizer's units dictionary maps this codepoint string to.
   */
  public static Object lookupUnit(Verbalizer verbalizer, String codepoint) {
    return verbalizer.context().unitsDict().get(codepoint);
  }
}
