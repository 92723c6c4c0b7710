/*
 * Holds text with date and time string lists, which the constructor creates empty so callers can
 * append at once.
 */
package com.huawei.texttospeech.frontend.services;

import java.util.ArrayList;
import java.util.List;

public class TokenizedText {

    public String text;
    public List<String> date;
    public List<String> time;

    public TokenizedText(String text) {
        this.text = text;
        this.date = new ArrayList<>();
        this.time = new ArrayList<>();
    }
}
