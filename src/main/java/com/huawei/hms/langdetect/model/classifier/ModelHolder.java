/*
 * Tokenizes raw text and runs it through the held LangDetector. ASCII letter runs and digit runs
 * become single tokens, and every other character becomes its own token. The share of CJK
 * characters decides the path. For non-CJK text the tokens are re-split into characters, with "%"
 * marking start, end and each space. Predictions below the threshold or at most 0.01 are dropped.
 */
package com.huawei.hms.langdetect.model.classifier;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelHolder {
  public LangDetector langDetector;
  public boolean isModelLoad = false;

  public List<Prediction> predict(LangDetector langDetector, int topK, String text, float threshold) {
    long startPredict1 = System.currentTimeMillis();

    // loc and index are the start and end of the current regex match; with no match left, both
    // become the text length, which the loop never reaches.
    int index = -1;
    int loc = -1;
    int wordLen = 0;
    int wordNum = 0;
    ArrayList<String> cache = new ArrayList<>();
    Pattern pattern = Pattern.compile("[0-9]+|[a-zA-Z]+");
    Matcher matcher = pattern.matcher(text);
    for (int i = 0; i < text.length(); i++) {
      if (i > index) {
        boolean b = matcher.find();
        if (b) {
          loc = matcher.start();
          index = matcher.end();
        } else {
          loc = text.length();
          index = loc;
        }
      }
      // A run such as "Hi" is added whole and counts as one word; i jumps so the loop's increment
      // lands just past it.
      if (i == loc) {
        cache.add(text.substring(loc, index));
        i = i + index - loc - 1;
        wordNum++;
      } else {
        // Spaces are kept as tokens but not counted as words.
        if (text.charAt(i) == ' ') {
          cache.add(text.substring(i, i + 1));
        } else {
          String charTxt = text.substring(i, i + 1);
          cache.add(charTxt);
          Character.UnicodeBlock charUB = Character.UnicodeBlock.of(charTxt.charAt(0));
          if (langDetector.cjkBlocks.contains(charUB)) {
            wordLen++;
          }
          wordNum++;
        }

      }
    }
    SmartLog.d("MLKitLangDetect", "cjkCount = " + wordLen + ", wordCount = " + wordNum);
    // Needs strictly more than half under integer division. "Hi 你" gives tokens "Hi", " " and "你",
    // with 1 CJK character out of 2 words; 1 > 1 is false, so it takes the non-CJK path.
    boolean isCjk = wordLen > wordNum / 2;

    ArrayList<String> texts = new ArrayList<>();
    if (isCjk) {
      for (String word : cache) {
        texts.add(word);
      }

    } else {
      // For "Hi 你" this gives %, H, i, %, 你, %.
      texts.add("%");
      for (String word : cache) {
        if (word.equals(" ")) {
          texts.add("%");
        } else {
          for (int i = 0; i < word.length(); i++) {
            texts.add(String.valueOf(word.charAt(i)));
          }
        }
      }
      texts.add("%");
    }

    String[] texts0 = new String[texts.size()];
    int i = 0;
    for (String text0 : texts) {
      texts0[i] = text0;
      i++;
    }
    List<Prediction> predictions = new ArrayList<>();

    SmartLog.d("MLKitLangDetect", "predict: is cjk ");

    // Any exception is logged and not rethrown; predictions added before it are still filtered and
    // returned.
    try {
      List<Pair<Float, String>> predictions0 = langDetector.predict(topK, isCjk, texts0);
      if (predictions0.size() == 0) {
        SmartLog.e("MLKitLangDetect", "predictions is null!!!");
      }
      langDetector.convertPredictions(texts0, predictions0, predictions);

    } catch (UnsupportedEncodingException e) {
      SmartLog.e("MLKitLangDetect", "predict failed:" + e.getMessage());
    } catch (Exception e) {
      SmartLog.e("MLKitLangDetect", "test predict failed:" + e.getMessage());
    }
    long stopPredict = System.currentTimeMillis();
    SmartLog.d("MLLangDetect", "predict spend: " + (stopPredict - startPredict1) + " ms");
    List<Prediction> results = new ArrayList<>();
    for (Prediction prediction : predictions) {
      // Both tests apply, so a threshold of 0 still drops probabilities at or below 0.01.
      if (prediction.prob >= threshold && prediction.prob > 0.01) {
        results.add(prediction);
      }
    }
    int predictionSize = results.size();
    Prediction[] predictions1 = new Prediction[predictionSize];
    int i1 = 0;
    for (Prediction prediction : results) {
      predictions1[i1] = prediction;
      i1++;
    }

    List<Prediction> languageResults = new ArrayList<>();
    for (int n1 = 0; n1 < predictionSize; n1++) {
      Prediction prediction = predictions1[n1];
      String languang = prediction.lang;
      float confidence = (float) prediction.prob;
      languageResults.add(new Prediction(confidence, languang));
    }
    return languageResults;


  }

}
