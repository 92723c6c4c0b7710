/*
 * Base for non-native word classifiers. It stores the model parameters, the token splitter and the
 * model tables, and compiles from params.getAllowedChars() a negated character class that matches
 * every character outside the allowed set.
 */
package com.huawei.texttospeech.frontend.services.classifier.nonnative;

import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * The basic class for non native word classifiers. Holds the main components and parameters.
 *
 */
public abstract class AbstractNonNativeWordClassifier implements NonNativeWordClassifier {

  public final NonNativeWordClassifierParams params;
  public final ListStringSplitter listStringSplitter;

  public final Map<String, Integer> tfDict;
  public final double[] idf;
  public final double[] coeff;
  public final Pattern allowedChars;

  public AbstractNonNativeWordClassifier(
      NonNativeWordClassifierParams params,
      ListStringSplitter listStringSplitter,
      Map<String, Integer> tfDict,
      double[] idf,
      double[] coeff) {
    this.params = params;
    this.listStringSplitter = listStringSplitter;
    this.tfDict = tfDict;
    this.idf = idf;
    this.coeff = coeff;

    // The allowed characters go into the class unescaped, so they follow regex class syntax, as in
    // a range such as a-z. A null params fails at this point.
    this.allowedChars =
            Pattern.compile(StringUtils.join("", "[", "^", params.getAllowedChars(), "]"));

  }

  public NonNativeWordClassifierParams getParams() {
    return params;
  }
}
