/*
 * Throws IllegalArgumentException, with no message, when the condition is false.
 */
package com.huawei.hms.langdetect.model.classifier;

public class Preconditions {
  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }
}
