/*
 * Contract for normalizers: a regex of permitted characters plus a text-rewriting method.
 */
package com.huawei.hms.texttospeech.frontend.services.normalizers;

public interface Normalizer {
    String allowedCharsRegex();

    String normalize(String text);
}
