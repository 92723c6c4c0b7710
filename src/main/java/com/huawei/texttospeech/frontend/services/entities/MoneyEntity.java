/*
 * Holds an amount of money as a list of currency name words, a whole-unit part and an optional
 * cent part.
 */
package com.huawei.texttospeech.frontend.services.entities;

import java.util.List;

public class MoneyEntity {

  public List<String> currencyName;
  public Long mainPart;
  public Integer centPart;

  /** Constructor. */
  public MoneyEntity(List<String> currencyName, Long mainPartOfNumber, Integer centPartOfNumber) {

    // Only centPart may be null; the currency name and main part are required.
    if (currencyName == null || mainPartOfNumber == null) {
      throw new NullPointerException();
    }

    this.currencyName = currencyName;
    this.mainPart = mainPartOfNumber;
    this.centPart = centPartOfNumber;
  }

}
