/*
 * Single-method contract the phonemizers implement: take text and return its phoneme string.
 */
package com.huawei.texttospeech.frontend.services.phonemizers;

public interface Phonemizer {
    String phonemize(String text);
}
