package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

/**
 * A class that uses either the number-to-words converter of {@link #germanVerbalizer} or
 * {@link GermanNumberSequenceVerbalizer} to verbalize a number depending on how
 * long the number is. If the number length is greater than the allowable
 * {@link #MAX_STRING_LENGTH_NOT_TO_SPLIT} then {@link #germanNumberSequenceVerbalizer} is
 * used, otherwise {@link #germanVerbalizer} is used.
 */
public class GermanNumberToWordsWithSequence implements VerbalizableEntityWithMeta<GermanMetaNumber> {

  public static final int BATCH_SIZE = 1;
  public static final int MAX_STRING_LENGTH_NOT_TO_SPLIT = 3;
  public String number;
  public GermanVerbalizer germanVerbalizer;
  public GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

  /**
   * konstruktor.
   *
   * @param number                        to transform
   * @param germanVerbalizer              to use transformation to words semantical
   * @param germanNumberSequenceVerbalizer - for sequences
   */
  public GermanNumberToWordsWithSequence(String number, GermanVerbalizer germanVerbalizer,
                                         GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
    this.number = number;
    this.germanVerbalizer = germanVerbalizer;
    this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
  }

  @Override
  public String verbalize(GermanMetaNumber meta) {
    // Numbers longer than three characters are read as a digit sequence; three or fewer go through
    // the number-to-words converter, so "999" is one word group and "1000" is read digit by digit.
    if (number.length() > MAX_STRING_LENGTH_NOT_TO_SPLIT) {
      // With BATCH_SIZE 1 each digit becomes its own group, so "12345" is read as five separate
      // digits.
      CommonNumberSequenceEntity entity =
              CommonNumberSequenceEntity.createEntityFromString(number, BATCH_SIZE, EndOrBeginning.BEGINNING, 3);
      return germanNumberSequenceVerbalizer.verbalize(entity, meta);
    }
    // Only reached for strings of at most three characters, so the value always fits in a long; a
    // non-numeric string throws NumberFormatException here.
    return germanVerbalizer.numberToWords().convert(Long.parseLong(number), meta);
  }

}
