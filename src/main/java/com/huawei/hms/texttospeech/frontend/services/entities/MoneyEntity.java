/*
 * Holds an amount of money: its currency names, a whole part and an optional cent part.
 */
package com.huawei.hms.texttospeech.frontend.services.entities;

import java.util.List;

public class MoneyEntity {
    public List<String> currencyName;
    public Long mainPart;
    public Integer centPart;

    public MoneyEntity(List<String> currencyName, Long mainPart, Integer centPart) {
        // Here, throw null raises NullPointerException. The cent part is not checked and may be
        // null.
        if (currencyName == null || mainPart == null) {
            throw null;
        }

        this.currencyName = currencyName;
        this.mainPart = mainPart;
        this.centPart = centPart;
    }
}
