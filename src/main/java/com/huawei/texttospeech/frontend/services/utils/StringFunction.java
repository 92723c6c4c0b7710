package com.huawei.texttospeech.frontend.services.utils;

/**
 * String function from matcher group
 *
 */
public interface StringFunction<R> {
    /**
     * Transform string to R
     */
    R exec(String param);
}
