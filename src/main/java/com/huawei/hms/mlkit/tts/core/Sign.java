/*
 * Three-way sign of a value: negative, zero or positive.
 */
package com.huawei.hms.mlkit.tts.core;

/**
 * Sign.
 */
public enum Sign {
    NEGATIVE,
    ZERO,
    POSITIVE
}
