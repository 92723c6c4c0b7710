/*
 * Routes tokenized text to one of three FastTextClassifier models and turns raw label scores into
 * language predictions. predict uses the CJK model when the caller flags the text as CJK.
 * Otherwise it uses the non-CJK model and reruns on the id/ms model when the non-CJK winner
 * carries the ms or id label. convertPredictions keeps the part of each label after its last
 * underscore. It relabels zh as zh-HK when an input token appears in the traditional-character
 * text loaded from file. ModelHolder reads cjkBlocks to choose the path.
 */
package com.huawei.hms.langdetect.model.classifier;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

public class LangDetector {
  /**
   * Characters in these blocks count toward the CJK share in ModelHolder.predict. General
   * punctuation and fullwidth forms are included, so those marks count as CJK too.
   */
  public final Set<Character.UnicodeBlock> cjkBlocks;
  public FastTextClassifier cjkModel;
  public FastTextClassifier noCjkModel;
  public FastTextClassifier idMsModel;
  /**
   * One-element array holding all traditional-character text joined; it stays empty when loading
   * fails, so no token then triggers zh-HK.
   */
  public final String[] traditionalChineseText = new String[] {""};

  /**
   * Loads each model in turn on the calling thread, logging the time each takes; the last path is
   * the traditional-character text.
   */
  public LangDetector(String modelPath, String noCjkModelPath, String idMsPath, String path) {
    long startLoadCjk = System.currentTimeMillis();
    this.cjkModel = new FastTextClassifier(modelPath);
    long stopLoadCjk = System.currentTimeMillis();
    SmartLog.i("TimePrint", "LangDetect load cjk spend: " + (stopLoadCjk - startLoadCjk) + " ms");
    long startLoadNoCjk = System.currentTimeMillis();
    this.noCjkModel = new FastTextClassifier(noCjkModelPath);
    long stopLoadNoCjk = System.currentTimeMillis();
    SmartLog.i("TimePrint",
        "LangDetect load no_cjk spend: " + (stopLoadNoCjk - startLoadNoCjk) + " ms");

    long startLoadIdMs = System.currentTimeMillis();
    this.idMsModel = new FastTextClassifier(idMsPath);
    long stopLoadIdMs = System.currentTimeMillis();
    SmartLog.i("TimePrint",
        "LangDetect load idMsModel spend: " + (stopLoadIdMs - startLoadIdMs) + " ms");
    cjkBlocks = new HashSet<>();
    cjkBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
    cjkBlocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
    cjkBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
    cjkBlocks.add(Character.UnicodeBlock.GENERAL_PUNCTUATION);
    cjkBlocks.add(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
    cjkBlocks.add(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    cjkBlocks.add(Character.UnicodeBlock.HIRAGANA);
    cjkBlocks.add(Character.UnicodeBlock.KATAKANA);
    cjkBlocks.add(Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO);
    cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO);
    cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_A);
    cjkBlocks.add(Character.UnicodeBlock.HANGUL_JAMO_EXTENDED_B);
    cjkBlocks.add(Character.UnicodeBlock.HANGUL_SYLLABLES);
    loadTraditionalChinese(path);
  }

  public final void loadTraditionalChinese(String path) {
    if (path == null || path.equals("")) {
      SmartLog.e("MLKitLangDetect", "resource {" + path + "}: not found");
      return;
    }
    InputStream resourceIn = null;
    try {
      resourceIn = new FileInputStream(path);
      Scanner resourceReader = new Scanner(resourceIn, StandardCharsets.UTF_8.name());
      StringBuilder builder = new StringBuilder();
      // Trimmed non-empty lines are joined with no separator, so lines "ab" and "cd" give "abcd",
      // and a token "bc" would match across the join.
      while (resourceReader.hasNextLine()) {
        String line = resourceReader.nextLine().trim();
        if (!line.isEmpty()) {
          builder.append(line);
        }
      }
      traditionalChineseText[0] = builder.toString();
      resourceIn.close();
    } catch (IOException e) {
      SmartLog.e("MLKitLangDetect", "copyAssetsToDst failed: " + e.getMessage());
    } finally {
      if (resourceIn != null) {
        try {
          resourceIn.close();
        } catch (IOException e) {
          SmartLog.e("MLKitLangDetect", "resource.close() failed: ");
        }
      }
    }
  }

  public List<Pair<Float, String>> predict(int k, boolean isCjk, String[] texts
  ) throws UnsupportedEncodingException {
    if (isCjk) {
      // The CJK result is returned as a fresh copy without any ms/id check.
      return new ArrayList<>(cjkModel.predict(texts, k));
    }

    List<Pair<Float, String>> labelProbListTemp = new ArrayList<>(
        noCjkModel.predict(texts, k));
    float prob0 = 0.0f;
    String languageLabel0 = "null";
    // Keeps the entry with the highest score, starting from 0; scores near zero never replace the
    // "null" placeholder.
    for (int i1 = 0; i1 < labelProbListTemp.size(); i1++) {
      // A later entry must beat the current best by more than 0.001, so on near-ties the earlier
      // one wins: 0.500 then 0.5005 keeps the first.
      if (labelProbListTemp.get(i1).first - prob0 > 0.001f) {
        prob0 = labelProbListTemp.get(i1).first;
        languageLabel0 = labelProbListTemp.get(i1).second;
      }
    }
    // Malay and Indonesian are resolved by a dedicated model.
    if (languageLabel0.contains("label__ms") || languageLabel0.contains("label__id")) {
      // The id/ms model's list replaces the whole non-CJK list, dropping every other language it
      // held.
      return new ArrayList<>(idMsModel.predict(texts, k));
    }

    return labelProbListTemp;

  }

  public void convertPredictions(String[] texts, List<Pair<Float, String>> rawPredictions,
      List<Prediction> predictionsList) {
    for (int i = 0; i < rawPredictions.size(); i++) {
      // The label is the text after the last underscore, so "__label__zh" gives "zh"; a label made
      // only of underscores splits to an empty array and gives "".
      Prediction pred = new Prediction(rawPredictions.get(i).first,
          rawPredictions.get(i).second.split("_").length != 0
              ? rawPredictions.get(i).second.split("_")[
              rawPredictions.get(i).second.split("_").length - 1] : "");

      // Matching is case-insensitive, and any one input token found in the traditional text turns
      // a zh result into zh-HK.
      if (pred.lang.equalsIgnoreCase("zh")) {
        for (String str : texts) {
          if (traditionalChineseText[0].contains(str)) {
            pred.lang = "zh-HK";
            break;
          }
        }
      }
      predictionsList.add(pred);
    }
  }
}
