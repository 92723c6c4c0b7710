/*
 * Spells whole numbers in Malay as cardinals or ordinals. convert checks the range and splits the
 * magnitude into five three-digit groups, from trillions down to units. collectOrders then joins
 * each nonzero group with its scale word. Each group is spelled by verbalizeLessThanThousand,
 * which builds on the under-hundred and under-ten helpers. Ordinals put "ke" before the cardinal,
 * with a separate word for one.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * malay num verbalizer.
 */
public class MalayNumberToWords extends AbstractNumberToWords<MalayMetaNumber> {

  public static final String MINUS_WORD = "minus";
  public static final String ZERO_NOTHING = "kosong";
  public static final String ZERO_NULL = "nol";
  public static final String TEEN_POSTFIX = "belas";
  public static final String TEN_CARDINAL = "puluh";
  public static final String HUNDRED_CARDINAL = "ratus";
  public static final String THOUSAND_CARDINAL = "ribu";
  public static final String MILLION_CARDINAL = "juta";
  public static final String BILLION_CARDINAL = "milyar";
  public static final String TRILLION_CARDINAL = "triliun";
  public static final String ONE_PREFIX = "se";
  public static final String ORDINAL_PREFIX = "ke";
  public static final String ORDINAL_ONE = "pertama";
  public static final String[] DIGITS = {"satu", "dua", "tiga",
      "empat", "lima", "enam", "tujuh", "delapan", "sembilan"};

  /**
   * Each group holds 0 to 999, and zero groups are left out. A count of 1 gives "satu triliun" and
   * "satu milyar" but "sejuta" and "seribu". Example: 1,001,250 gives "sejuta seribu dua ratus
   * lima puluh".
   */
  private String collectOrders(int trillions, int billions, int millions,
                               int thousands, int hundreds) {
    List<String> result = new ArrayList<>();
    if (trillions == 1) {
      result.add(DIGITS[0] + " " + TRILLION_CARDINAL);
    }
    if (trillions > 1) {
      result.add(verbalizeLessThanThousand(trillions) + " " + TRILLION_CARDINAL);
    }
    if (billions == 1) {
      result.add(DIGITS[0] + " " + BILLION_CARDINAL);
    }
    if (billions > 1) {
      result.add(verbalizeLessThanThousand(billions) + " " + BILLION_CARDINAL);
    }
    if (millions == 1) {
      result.add(ONE_PREFIX + MILLION_CARDINAL);
    }
    if (millions > 1) {
      result.add(verbalizeLessThanThousand(millions) + " " + MILLION_CARDINAL);
    }
    if (thousands == 1) {
      result.add(ONE_PREFIX + THOUSAND_CARDINAL);
    }
    if (thousands > 1) {
      result.add(verbalizeLessThanThousand(thousands) + " " + THOUSAND_CARDINAL);
    }
    if (hundreds > 0) {
      result.add(verbalizeLessThanThousand(hundreds));
    }
    return StringUtils.join(" ", result);
  }

  /**
   * Takes 1 to 99. 10 gives "sepuluh", 11 gives "sebelas", 15 gives "lima belas", 20 gives "dua
   * puluh" and 23 gives "dua puluh tiga".
   */
  private String verbalizeLessThanHundred(int value) {
    int tens = value / 10;
    int i = value % 10;
    if (tens == 0) {
      return verbalizeLessThanTen(value);
    } else if (tens == 1) {
      if (i == 0) {
        return ONE_PREFIX + TEN_CARDINAL;
      } else if (i == 1) {
        return "sebelas";
      } else {
        return StringHelper.appendThree(new StringBuilder(), DIGITS[i - 1], " ",
                TEEN_POSTFIX);
      }
    } else {
      if (i == 0) {
        return StringHelper.appendThree(new StringBuilder(), DIGITS[tens - 1], " ",
                TEN_CARDINAL);
      } else {
        return StringHelper
                .appendFour(new StringBuilder(), DIGITS[tens - 1], " ", TEN_CARDINAL, " ")
                .append(verbalizeLessThanTen(i))
                .toString();
      }
    }
  }

  /**
   * Takes 1 to 999. 100 gives "seratus", 105 gives "seratus lima" and 340 gives "tiga ratus empat
   * puluh". A zero remainder adds nothing after the hundreds word.
   */
  private String verbalizeLessThanThousand(int value) {
    int hundreds = value / 100;
    int i = value % 100;
    if (hundreds == 0) {
      return verbalizeLessThanHundred(value);
    } else if (hundreds == 1) {
      if (i > 0) {
        return StringHelper
                .newBuilder("se")
                .append(HUNDRED_CARDINAL)
                .append(" ")
                .append(verbalizeLessThanHundred(i))
                .toString();
      } else {
        return "se" + HUNDRED_CARDINAL;
      }
    } else {
      if (i > 0) {
        return StringHelper
                .appendFour(new StringBuilder(), DIGITS[hundreds - 1], " ", HUNDRED_CARDINAL, " ")
                .append(verbalizeLessThanHundred(i))
                .toString();
      } else {
        return StringHelper
                .appendThree(new StringBuilder(), DIGITS[hundreds - 1], " ", HUNDRED_CARDINAL);
      }
    }
  }

  /**
   * DIGITS has no entry for zero, so only 1 to 9 are valid; the callers in this class pass only
   * those values.
   */
  private String verbalizeLessThanTen(int value) {
    return DIGITS[value - 1];
  }
  @Override
  public String convert(long value, MalayMetaNumber meta) {
    String res;
    String minus = "";
    boolean isCartinal = meta.isCardinal();
    long absValue = value;
    // Zero returns "nol" whether the meta asks for a cardinal or an ordinal.
    if (value == 0) {
      return ZERO_NULL;
    } else if (value < 0) {
      absValue = -value;
      isCartinal = true;
      minus = MINUS_WORD + " ";
    }
    // Fifteen digits is the most the five three-digit groups can hold.
    if (absValue > 999999999999999L) {
      throw new NumTooLongException(value, 999999999999999L);
    }

    // For 1,001,250 this gives hundreds 250, thousands 1 and millions 1, with higher groups 0.
    int hundreds = (int) (absValue % 1000L);
    int thousands = (int) (absValue % 1000000L / 1000L);
    int millions = (int) (absValue % 1000000000L / 1000000L);
    int billions = (int) (absValue % 1000000000000L / 1000000000L);
    int trillions = (int) (absValue % 1000000000000000L / 1000000000000L);
    if (isCartinal) {
      res = collectOrders(trillions, billions, millions, thousands, hundreds);
    } else {
      // A value above 1 gives "ke" plus the cardinal, so 3 gives "ketiga" and 1000 gives
      // "keseribu". The value 1 gives "pertama".
      if (value > 1) {
        res = ORDINAL_PREFIX + collectOrders(trillions, billions, millions, thousands, hundreds);
      } else {
        res = ORDINAL_ONE;
      }
    }
    res = StringHelper.newBuilder(minus).append(res).toString();
    return res;
  }

  public String getOrdinalPrefix() {
    return ORDINAL_PREFIX;
  }

}
