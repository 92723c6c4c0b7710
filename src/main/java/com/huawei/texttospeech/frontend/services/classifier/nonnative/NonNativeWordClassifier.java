package com.huawei.texttospeech.frontend.services.classifier.nonnative;

/**
 * The interface for non native word classifiers. Input: a string containing words.
 * Output: boolean
 * array with values that indicate if correspondent word is a non native one.
 *
 */
public interface NonNativeWordClassifier {

  /**
   * Classifies words in a sentence as native or non native.
   */
  boolean[] classify(String input);
}
