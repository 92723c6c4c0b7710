/*
 * Rewrites an equals or approximately-equals sign, together with the run of letters right before
 * it, into German words. getContextMeta looks at the word to the left of the match to decide
 * between singular and plural. replace reads only that grammatical number from the meta, and only
 * the approximate sign depends on it.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The class for detection of {@code "="} and {@code "≈"} signs in german
 */
public class GermanEqualSignPatternApplier extends AbstractGermanSpecialSymbolPatternApplier {
  public static final String EQUAL_SIGN = "gleich";

  public static final String APPROXIMATE_SIGN_SINGULAR = "ist ungefähr gleich";
  public static final String APPROXIMATE_SIGN_PLURAL = "sind ungefähr gleich";
  public static final int NOUN_INDEX = 1;
  public static final int SIGN_INDEX = 2;
  /**
   * Because String.matches must cover the whole word, only ein, eine and eins fit here; these
   * words, and a missing left word, are read as singular.
   */
  public static final String ONE_REGEX = "ein[es]?";
  public static final int WHOLE_ENTITY = 0;
  public static final int LEFT_OFFSET = 1;

  public LinguisticContextFetcher linguisticContextFetcher;

  public GermanEqualSignPatternApplier(LinguisticContextFetcher linguisticContextFetcher,
      GermanVerbalizer verbalizer) {
    // Group 1 is the run of characters ahead of the sign and group 2 is the sign itself, while
    // WHOLE_ENTITY hands group 0, the full match, to the superclass.
    super(String.format(
        Locale.ENGLISH,
        "%s([%s]+)\\s*([=\u2248])%s",
        verbalizer.standardPatternStart(),
        verbalizer.allCharactersReg(),
        verbalizer.standardPatternEnd()
    ), WHOLE_ENTITY);
    this.linguisticContextFetcher = linguisticContextFetcher;
  }

  @Override
  public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
    String before = linguisticContextFetcher
        .fetchLeftContextWord(tokenizedText, matcher, LEFT_OFFSET, LEFT_OFFSET);
    // Example: a left word of eine gives SINGULAR, while zwei gives PLURAL.
    GramNumberEuropean gramNumberEuropean = before == null || before.matches(ONE_REGEX)
        ? GramNumberEuropean.SINGULAR
        : GramNumberEuropean.PLURAL;
    return new GermanMetaNumber(
        true,
        gramNumberEuropean,
        GenderEuropean.FEMININE,
        CaseGerman.NOMINATIV,
        DefinitenessGerman.INDEFINITE,
        false
    );
  }

  @Override
  public String replace(Matcher matcher, GermanMetaNumber meta) {
    // Any whitespace between the word and the sign is replaced by a single space, so a match of a=
    // becomes a gleich.
    return matcher.group(NOUN_INDEX) + " " + convert(matcher.group(SIGN_INDEX), meta.getNumber());
  }

  private String convert(String sign, GramNumberEuropean gramNumberEuropean) {
    // The regex admits only these two signs, so matches of this pattern never reach the empty
    // default.
    switch (sign) {
      case "=":
        return EQUAL_SIGN;
      case "≈":
        return convertApproximately(gramNumberEuropean);
      default:
        return "";
    }
  }

  private String convertApproximately(GramNumberEuropean gramNumberEuropean) {
    return gramNumberEuropean == GramNumberEuropean.SINGULAR ? APPROXIMATE_SIGN_SINGULAR
        : APPROXIMATE_SIGN_PLURAL;
  }
}
