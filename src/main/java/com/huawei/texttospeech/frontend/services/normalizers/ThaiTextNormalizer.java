/*
 * Configures the shared normalization pipeline for Thai and puts dictionary word segmentation in
 * front of it. run first lets TouchTagBreak insert breaks, then splits on whitespace. Each token
 * that contains a Thai character goes through wordBreak, whose dictionary is the key set of the
 * verbalizer's phoneme map. The rejoined text then enters the base run. Postprocessing also spaces
 * out hyphens and punctuation.
 */
package com.huawei.texttospeech.frontend.services.normalizers;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.ThaiMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.thai.ThaiNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.ThaiShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.ThaiTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.thaihandlespecial.TouchTagBreak;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class ThaiTextNormalizer extends AbstractTextNormalizer {
  public TouchTagBreak touchTagBreak;
  /**
   * Matches any single character of the Unicode Thai block; run uses find, so one Thai character
   * anywhere in a token marks it for segmentation.
   */
  public static Pattern patternThai = Pattern.compile("\\p{InThai}");
  public Map<String, String> phonemesHash;

  /**
   * Creates ThaiTextNormalizer.
   */
  public ThaiTextNormalizer(Verbalizer verbalizer,
                            AbstractDateReplacer dateReplacer,
                            AbstractUnitReplacer unitReplacer,
                            ThaiMoneyReplacer moneyReplacer,
                            ThaiNumberReplacer numberReplacer,
                            ThaiShorteningReplacer shorteningReplacer,
                            CommonCapitalLettersReplacer capitalLetterReplacer,
                            ThaiTimeReplacer timeReplacer,
                            CommonLinkReplacer linkReplacer,
                            CommonForeignWordReplacer foreignWordReplacer,
                            CommonSpecialSymbolReplacer specialSymbolReplacer,
                            TouchTagBreak touchTagBreak) {
    super(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
        shorteningReplacer, capitalLetterReplacer, timeReplacer, linkReplacer,
        foreignWordReplacer, specialSymbolReplacer);
    this.touchTagBreak = touchTagBreak;
    this.phonemesHash = verbalizer.context().phonemesDict();
  }

  // Word Segmentation
  public static String wordBreak(String sent, Set<String> dictWord) {
    // Maps each chosen word's start index to its exclusive end; TreeMap keeps the starts ordered,
    // so lastEntry gives the rightmost word.
    NavigableMap<Integer, Integer> wordIndices = new TreeMap<>();

    // iterate each word index and check if it is in the dictionary
    int sentLength = sent.length();
    for (int j = 0; j <= sentLength; j++) {
      // For each end j, the smallest i that forms a dictionary word wins and the scan stops, so
      // only the longest word ending at j is considered.
      for (int i = 0; i < j; i++) {

        // overlap rules
        if (dictWord.contains(sent.substring(i, j))) {
          // if the start index is already used
          if (wordIndices.containsKey(i)) {
            Integer wordIndicesValueJIndex = wordIndices.get(i);
            if (wordIndicesValueJIndex < j) {
              if (wordIndices.get(i) != null || wordIndices.containsKey(i)) {

                // An existing start is moved to the later end, growing the word: with dictionary
                // {ab, abc, d}, 'abcd' records 0→2 at j=2 and then 0→3 at j=3.
                wordIndices.put(i, j);
              }
            }
          } else {
            if (wordIndices.size() == 0) {
              wordIndices.put(i, j);
            } else if (wordIndices.lastEntry().getValue() <= i) {
              wordIndices.put(i, j);
            }
          }
          break;
        }
      }
    }

    // join list of word from word indices
    int idx = 0;
    StringBuilder wordBreak = new StringBuilder();
    // Joining walks the string: a recorded start emits its word and jumps to that word's end,
    // skipping any starts inside it, so the example yields 'abc d'.
    while (idx < sentLength) {
      if (wordIndices.containsKey(idx)) {
        wordBreak.append(' ');
        wordBreak.append(sent.substring(idx, wordIndices.get(idx)));
        idx += wordIndices.get(idx) - idx;
      } else {
        // Characters not covered by a dictionary word, keep them
        wordBreak.append(' ');
        // Uncovered characters are gathered into one token until the next recorded start or the
        // end: 'xab' with {ab} yields 'x ab', and an empty input yields ''.
        while (true) {
          if (!wordIndices.containsKey(idx) && idx < sentLength) {
            wordBreak.append(sent.charAt(idx));
            ++idx;
          } else {
            break;
          }
        }
      }
    }
    return wordBreak.toString().trim();
  }

  @Override
  public TokenizedText run(String sentence) {
    // segment word with touch tag tab
    sentence = this.touchTagBreak.addTabBreak(sentence);
    // convert string to array
    String[] sentenceList = sentence.split("\\s+");

    // dictionary word
    Set<String> dictWord = this.phonemesHash.keySet();
    TokenizedText tokenizedText = null;
    try {
      List<String> wordAll = new ArrayList<>();
      for (String word : sentenceList) {

        if (ThaiTextNormalizer.patternThai.matcher(word).find()) {
          wordAll.add(wordBreak(word, dictWord));
        } else {
          wordAll.add(word);
        }
      }
      StringBuilder allWord = new StringBuilder();
      for (String word : wordAll) {
        allWord.append(word).append(" ");
      }
      // The text passed on still ends with the space appended after the last word.
      tokenizedText = super.run(allWord.toString());
    } catch (Exception e) {
      // Any exception from segmentation or from the base run is only logged, and run then returns
      // null, so callers must handle a null result.
      Log.e("ThaiTextNormalizer", "Failed Segment Word");
    }
    return tokenizedText;
  }

  /**
   * Separates hyphens and punctuation from the preceding characters.
   */
  @Override
  public void setPostprocessingPatterns() {
    super.setPostprocessingPatterns();
    // The lookbehind checks the hyphen just matched, which is never whitespace, so every hyphen
    // gets a space after it: 'a-b' becomes 'a- b'.
    patternsPostprocessing.put(Pattern.compile("-(?<=\\S)"), "- ");
    // Inserts a space between a non-space character and the punctuation after it, so 'ok.' becomes
    // 'ok .'. The non-space character is consumed by each match, so 'a..' becomes 'a ..' with only
    // the first dot split off.
    patternsPostprocessing.put(Pattern.compile("(\\S)([.,;:!?\\-()])"),
        "$1 $2");
  }

  @Override
  public String initializeAllowedCharsRegex() {
    // Like the others, the contents of a character class (the postprocessing wraps it in "[^...]"):
    // the Thai block, Latin letters, some punctuation including full-width "！？", space and "|".
    return "\\u0E00-\\u0E7FA-Za-z!！？? |";
  }
}
