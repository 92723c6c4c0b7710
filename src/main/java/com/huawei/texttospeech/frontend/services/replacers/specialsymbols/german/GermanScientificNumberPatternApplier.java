/*
 * Reads a number in scientific notation, of the form optional minus, mantissa, optional ±
 * tolerance, then ×, x or * with 10 and a ^ exponent, aloud in German. The pattern is bounded on
 * both sides by characters that are neither in allCharactersReg nor digits. replace verbalizes the
 * mantissa and the tolerance as composed numbers with the non-quantifying default meta, and the
 * signed exponent through GermanPowerExponentNumber, joined by mal zehn.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.powerexponent.german.GermanPowerExponentNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.regex.Matcher;

/**
 * The class for detection of scientific numbers
 */
public class GermanScientificNumberPatternApplier extends AbstractGermanSpecialSymbolPatternApplier {
  public static final String TEN_WORD_FOR_EXPONENT_BASE = "mal zehn";
  public static final int ENTITY_MATCHER_GROUP = 1;
  public static final int MAIN_MINUS_MATCHER_GROUP = 2;
  public static final int MAIN_NUMBER_MATCHER_GROUP = 3;
  /**
   * These indices assume getFloatNumberRegexString holds four capture groups, so the ± group is 4
   * + 4 = 8 and its number is group 10. Adding or removing a group inside that regex or in the
   * pattern below shifts all of them.
   */
  public static final int PLUS_OR_MINUS_MATCHER_SUPER_GROUP = 8;
  public static final int PLUS_OR_MINUS_NUMBER_MATCHER_GROUP = 10;
  public static final int EXPONENT_MINUS_MATCHER_GROUP = 17;
  public static final int EXPONENT_MATCHER_GROUP = 18;
  public GermanVerbalizer verbalizer;
  public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

  public GermanScientificNumberPatternApplier(GermanVerbalizer verbalizer, GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
    super(
        StringHelper.appendFour(new StringBuilder().append("(?<=[^").append(verbalizer.allCharactersReg())
                .append("0-9])([\\(]?(\\-?)(").append(verbalizer.getFloatNumberRegexString())
                .append(")((\\s?±\\s?(").append(verbalizer.getFloatNumberRegexString()).append("))?)[\\)]?"),
            "\\s?(×|x|\\*)\\s?10", "\\s?\\^((\\-?)(\\d+))", ")", "(?=").append("[^")
            .append(verbalizer.allCharactersReg()).append("0-9]").append(")").toString(),
        ENTITY_MATCHER_GROUP);
    this.verbalizer = verbalizer;
    this.numberSequenceVerbalizer = numberSequenceVerbalizer;
  }

  @Override
  public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
    return GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META;
  }

  @Override
  public String replace(Matcher matcher, GermanMetaNumber meta) {
    StringBuilder builder = new StringBuilder();
    // Groups 2, 8 and 17 are built as optional content inside an always-present group, so they are
    // empty strings rather than null when absent, which keeps these isEmpty checks from failing.
    if (!matcher.group(MAIN_MINUS_MATCHER_GROUP).isEmpty()) {
      builder.append(" minus ");
    }
    ComposedNumber mainNumber = verbalizer.parseFloat(matcher.group(MAIN_NUMBER_MATCHER_GROUP));
    GermanComposedNumberEntity mainNumberContainer = new GermanComposedNumberEntity(
        mainNumber,
        verbalizer,
        numberSequenceVerbalizer);
    builder.append(" ").append(mainNumberContainer.verbalize(meta));

    // if there is plus or minus group (plus*minus number)
    if (!matcher.group(PLUS_OR_MINUS_MATCHER_SUPER_GROUP).isEmpty()) {
      ComposedNumber plusOrMinus = verbalizer.parseFloat(matcher.group(PLUS_OR_MINUS_NUMBER_MATCHER_GROUP));
      GermanComposedNumberEntity plusOrMinusContainer = new GermanComposedNumberEntity(
          plusOrMinus,
          verbalizer,
          numberSequenceVerbalizer);
      builder.append(" plus oder minus ").append(plusOrMinusContainer.verbalize(meta));
    }

    // The exponent digits are parsed as a long and then narrowed to int, so a value beyond int
    // range wraps and one beyond long range throws NumberFormatException.
    int exponent = (int) Long.parseLong(matcher.group(EXPONENT_MATCHER_GROUP));

    if (!matcher.group(EXPONENT_MINUS_MATCHER_GROUP).isEmpty()) {
      exponent = -exponent;
    }

    GermanPowerExponentNumber powerExponentContainer = new GermanPowerExponentNumber(verbalizer, exponent);
    // The output always starts with a space and has a comma between the mantissa part and mal
    // zehn; for an exponent written ^-3 the power container receives -3.
    builder.append(" , ").append(" ").append(TEN_WORD_FOR_EXPONENT_BASE).append(" ")
        .append(powerExponentContainer.verbalize());
    return builder.toString();
  }

}
