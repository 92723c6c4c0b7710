/*
 * Holds model settings that Jackson reads from JSON. The @JsonProperty getters map snake_case
 * keys, such as padding_size, onto the public fields.
 */
package com.huawei.texttospeech.frontend.services.classifier.nonnative;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The class for NonNativeWordClassifier model parameters.
 *
 */
public class NonNativeWordClassifierParams {
  /**
   * This is placed raw inside a negated regex character class, and input characters outside it are
   * stripped.
   */
  public String allowedChars;
  public double bias;
  public int charnGrammOrder;
  /**
   * Number of paddingWord copies placed on each side of the input.
   */
  public int paddingSize;
  public String paddingWord;
  /**
   * Each of these characters becomes a space before filtering, and an empty value skips that step.
   */
  public String splitChars;
  /**
   * A score must be strictly above this value to count as non native.
   */
  public double threshold;
  public String version;
  public int wordnGrammOrder;

  public NonNativeWordClassifierParams() {}

  @JsonProperty("allowed_chars")
  public String getAllowedChars() {
    return allowedChars;
  }

  @JsonProperty("bias")
  public double getBias() {
    return bias;
  }

  @JsonProperty("char_n_gramm_order")
  public int getCharnGrammOrder() {
    return charnGrammOrder;
  }

  @JsonProperty("padding_size")
  public int getPaddingSize() {
    return paddingSize;
  }

  @JsonProperty("padding_word")
  public String getPaddingWord() {
    return paddingWord;
  }

  @JsonProperty("split_chars")
  public String getSplitChars() {
    return splitChars;
  }

  @JsonProperty("threshold")
  public double getThreshold() {
    return threshold;
  }

  @JsonProperty("version")
  public String getVersion() {
    return version;
  }

  @JsonProperty("word_n_gramm_order")
  public int getWordnGrammOrder() {
    return wordnGrammOrder;
  }
}
