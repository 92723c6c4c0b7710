/*
 * Turns an input string into tokens and yields one value per non-padding token. preProcess
 * normalises the string and wraps it in padding words. doClassifyRaw stores the tokens and sizes
 * the score array. doClassify then turns each score into a boolean by comparing it with the
 * threshold.
 */
package com.huawei.texttospeech.frontend.services.classifier.nonnative;

import com.huawei.texttospeech.frontend.services.context.FrontendWithClassificationContext;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Binary classifier that determines whether a given word is non native or not.
 */
public class CommonNonNativeWordClassifier extends AbstractNonNativeWordClassifier {
  public static final int PADDING_SIDE = 2;

  /**
   * Every classify or classifyRaw call overwrites this and getTokens reads it, so it reflects only
   * the latest call, including when calls on one instance run concurrently.
   */
  public List<String> tokens;

  public CommonNonNativeWordClassifier(
      NonNativeWordClassifierParams params,
      ListStringSplitter listStringSplitter,
      Map<String, Integer> tfDict,
      double[] idf,
      double[] coeff) {
    super(params, listStringSplitter, tfDict, idf, coeff);
  }

  public CommonNonNativeWordClassifier(
      FrontendWithClassificationContext context,
      ListStringSplitter listStringSplitter) {
    super(context.nonNativeWordClassifierParams(), listStringSplitter, context.nonNativeWordClassifierDict(),
        context.nonNativeWordClassifierIdf(), context.nonNativeWordClassifierCoeff());
  }

  private boolean[] doClassify(List<String> tokens) {
    final double[] raw = doClassifyRaw(tokens);
    final boolean[] result = new boolean[raw.length];
    for (int i = 0; i < raw.length; i++) {
      // The comparison is strictly greater, so a score equal to the threshold gives false.
      result[i] = raw[i] > getParams().getThreshold();
    }
    return result;
  }

  private double[] doClassifyRaw(List<String> tokens) {
    this.tokens = tokens;
    final int paddingSize = getParams().getPaddingSize();
    // Padding sits on both sides, so 2 * paddingSize slots are dropped: 6 tokens with paddingSize
    // 2 give 6 - 4 = 2 slots. Fewer tokens than that make the size negative and throw
    // NegativeArraySizeException.
    return new double[this.tokens.size() - paddingSize * PADDING_SIDE];
  }

  private List<String> preProcess(String input) {
    final int paddingSize = getParams().getPaddingSize();
    StringBuilder padding = new StringBuilder();
    //to group padding symbols
    for (int i = 0; i < getParams().getPaddingSize(); i++) {
      padding.append(getParams().getPaddingWord());
      padding.append(" ");
    }
    // With paddingSize 2 and paddingWord "PAD" this is "PAD PAD", and trim drops the trailing
    // space.
    String paddingWord = padding.toString().trim();
    String pre = input;
    if (!getParams().getSplitChars().isEmpty()) {
      pre =
              pre
                      .replaceAll(
                              StringUtils.join("", "[", getParams().getSplitChars(), "]"),
                              " ");
    }
    // Filtering and lowercasing happen before the padding is added, so the padding word survives
    // even if its characters are not allowed.
    pre = allowedChars.matcher(pre).replaceAll("").toLowerCase(Locale.ENGLISH);
    pre = StringUtils.join(" ", paddingWord, pre, paddingWord).trim();
    return listStringSplitter.split(pre);
  }

  @Override
  public boolean[] classify(String input) {
    Objects.requireNonNull(input);
    return doClassify(preProcess(input));
  }

  public double[] classifyRaw(String input) {
    Objects.requireNonNull(input);
    return doClassifyRaw(preProcess(input));
  }

  public List<String> getTokens() {
    return tokens;
  }
}
