/*
 * Fixed German number words and fraction stems, each constant holding its word in the number
 * field, read through getNumber.
 */
package com.huawei.texttospeech.frontend.services.grammar.german;

public enum GermanNumber {
    ONE_WORD("ein"),
    ONE_WORD_GENITIV("eines"),
    ONE_WORD_DATE("einem"),
    HALF("einhalb"),
    TWO_WORD("zwei"),
    TWO_WORD_IN_FRACTION("Halbe"),
    THREE_WORD("drei"),
    EIGHT_WORD("acht"),
    CAPITAL_THREE_IN_FRACTION("Drit"),
    CAPITAL_EIGHT_IN_FRACTION("Ach");

    public String number;

    private GermanNumber(String n) {
        this.number = n;
    }

    public String getNumber() {
        return number;
    }
}
