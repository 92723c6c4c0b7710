/*
 * Base type for the German special-symbol appliers. Each subclass supplies a regex and the capture
 * group it passes to the superclass. It implements getContextMeta to choose a GermanMetaNumber for
 * a match, and replace to turn that match and meta into spoken text.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;

import java.util.regex.Matcher;

/**
 * This abstract class serves a superclass for the special symbols pattern
 * appliers
 */
public abstract class AbstractGermanSpecialSymbolPatternApplier
    extends AbstractPatternApplierWithMeta<GermanMetaNumber> {
  public AbstractGermanSpecialSymbolPatternApplier(String regex, int matchedRegexGroup) {
    super(regex, matchedRegexGroup);
    init(regex, matchedRegexGroup);
  }

  @Override
  public abstract GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher);

  @Override
  public abstract String replace(Matcher matcher, GermanMetaNumber meta);
}
