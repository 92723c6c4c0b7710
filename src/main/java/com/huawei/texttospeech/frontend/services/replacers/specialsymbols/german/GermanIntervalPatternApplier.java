/*
 * Speaks a bracketed interval such as [-5, ∞] in German. replace spells a digit bound through
 * numberToWords with the non-quantifying default meta and replaces an infinity bound with a fixed
 * word. It then prefixes Minus or Plus where a sign was captured and hands both bounds to
 * verbalizeRange.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This pattern applier class is used to convert numbers within interval into german number words
 */
public class GermanIntervalPatternApplier extends AbstractGermanSpecialSymbolPatternApplier {
  public static final char INFINITE_CHAR = '\u221E';
  public static final String INFINITE = "Unendlichzeichen";
  public static final String DIGIT_REGEX = "\\d+";
  public static final String PLUS = "Plus ";
  public static final String MINUS = "Minus ";
  /**
   * These are group indices into the interval regex: 3 and 6 are the optional signs, 4 and 7 are
   * the bound bodies, and group 0 is the whole match.
   */
  public static final int START_SIGN = 3;
  public static final int INTERVAL_START = 4;
  public static final int END_SIGN = 6;
  public static final int INTERVAL_END = 7;
  public static final int WHOLE_ENTITY = 0;

  public GermanVerbalizer verbalizer;

  public GermanIntervalPatternApplier(GermanVerbalizer verbalizer) {
    super(String.format(
        Locale.ENGLISH,
        "%s(\\[)(([+-]?)(\\d+|[%s\\s]+)),\\s?(([+-]?)(\\d+|[%s\\s]+))(])%s",
        verbalizer.standardPatternStart(),
        INFINITE_CHAR, INFINITE_CHAR,
        verbalizer.standardPatternEnd()
        ), WHOLE_ENTITY);
    this.verbalizer = verbalizer;
  }

  /**
   * Returns Unendlichzeichen when the bound contains any infinity character, and an empty string
   * otherwise, which happens for a bound made only of whitespace.
   */
  private String getValidNumber(String numberMatch) {
    String validNumber = "";
    for(int i = 0; i < numberMatch.length(); i++) {
      if(numberMatch.charAt(i) == INFINITE_CHAR) {
        validNumber = INFINITE;
        break;
      }
    }
    return validNumber;
  }

  @Override
  public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
    return GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META;
  }

  @Override
  public String replace(Matcher matcher, GermanMetaNumber meta) {
    Objects.requireNonNull(matcher);
    String startNumber = matcher.group(INTERVAL_START);
    String endNumber = matcher.group(INTERVAL_END);

    if (!StringUtils2.isEmpty(startNumber)) {
      String firstSign = matcher.group(START_SIGN);
      String lastSign = matcher.group(END_SIGN);

      endNumber = StringUtils2.isEmpty(endNumber) ? "" : endNumber;

      // Long.parseLong throws NumberFormatException for a digit run too large for a long, so an
      // oversized bound makes replace throw.
      startNumber =
          startNumber.matches(DIGIT_REGEX)
              ? verbalizer.numberToWords().convert(Long.parseLong(startNumber), meta)
              : getValidNumber(startNumber);

      endNumber =
          endNumber.matches(DIGIT_REGEX)
              ? verbalizer.numberToWords().convert(Long.parseLong(endNumber), meta)
              : getValidNumber(endNumber);

      // A captured sign on either bound is spoken as "Minus" for "-" and as "Plus" for "+".
      startNumber = StringUtils2.isEmpty(firstSign) ? startNumber
          : StringHelper.concat("-".equals(firstSign) ? MINUS : PLUS, startNumber);
      endNumber = StringUtils2.isEmpty(lastSign) ? endNumber
          : StringHelper.concat("-".equals(lastSign) ? MINUS : PLUS, endNumber);

      // For [-5, ∞] this passes Minus followed by the words for five, and Unendlichzeichen, to
      // verbalizeRange.
      return verbalizer.verbalizeRange(startNumber, endNumber);
    }

    return matcher.group();
  }
}
