package com.huawei.hms.mlkit.tts.core;

/**
 * Empty class with no members.
 */
public class TtsStub {
}
