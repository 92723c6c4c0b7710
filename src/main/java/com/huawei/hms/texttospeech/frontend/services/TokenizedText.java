/*
 * Holds a mutable text string together with a list field named date.
 */
package com.huawei.hms.texttospeech.frontend.services;

import java.util.ArrayList;
import java.util.List;

/**
 * tokemize text process
 *
 */
public class TokenizedText {
    public String text;

    public List<String> date;

    public TokenizedText(String text) {
        this.text = text;
        // Starts each instance with an empty, modifiable list.
        this.date = new ArrayList<>();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
