/*
 * Spells out a number, either an integer or one with a decimal comma, that is joined by a hyphen
 * to a following word of two or more letters. The hyphen and the word stay in place. The
 * quantifying default meta from getContextMeta goes straight to the composed-number entity in
 * replace.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern applier for digital numbers with hyphen before words. (3-year-old, 45-year-long, etc)
 */
public class GermanHyphenedNumberPatternApplier extends AbstractGermanSpecialSymbolPatternApplier {

  public static final int CAPTURED_GROUP = 1;
  public static final int INTEGER_GROUP = 2;
  public static final int FLOAT_GROUP = 3;
  public GermanVerbalizer verbalizer;
  public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;


  public GermanHyphenedNumberPatternApplier(GermanVerbalizer verbalizer,
      GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
    // The lookbehind needs a character that is not a digit, hyphen or comma, so a number inside a
    // list such as 1,2-3 is not taken midway. Group 1 is the full number, group 2 its integer part
    // and group 3 the optional comma fraction.
    super(String.format(
        Locale.ROOT,
        "(?<=[^0-9\\-,])(?:-)?((\\d+)(,\\d+)?)-(?:[%s]{2,})",
        verbalizer.allWordCharactersRegWithoutHyphen(),
        verbalizer.allWordCharactersRegWithoutHyphen()
    ), CAPTURED_GROUP);
    this.verbalizer = verbalizer;
    this.numberSequenceVerbalizer = numberSequenceVerbalizer;
  }


  @Override
  public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
    return GermanVerbalizer.DEFAULT_QUANTIFYING_NUMBER_META;
  }

  @Override
  public String replace(Matcher matcher, GermanMetaNumber meta) {
    GermanComposedNumberEntity germanCompositedNumber =
        new GermanComposedNumberEntity(
            matcher.group(INTEGER_GROUP),
            matcher.group(FLOAT_GROUP),
            verbalizer,
            numberSequenceVerbalizer
        );
    String entireGroup = matcher.group(CAPTURED_GROUP);
    String includedNumber = matcher.group();
    // Only the number text inside the match is swapped, so for 3,5-jährig the result is the words
    // for 3,5 followed by -jährig.
    return includedNumber.replace(entireGroup, germanCompositedNumber.verbalize(meta));
  }
}
