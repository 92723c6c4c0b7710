package com.huawei.texttospeech.frontend.services.normalizers;

/**
 * A text normalizer for one language, exposing the pass and the character set its output is
 * restricted to.
 */
public interface Normalizer {
  /**
   * Applies normalization using a particular set of rules and replacers
   *
   * @param text text to normalize
   * @return normalized text
   */
  String normalize(String text);

  /**
   * Get normalized text operating regex
   *
   * @return string normalized text operating regex
   */
  String allowedCharsRegex();
}
