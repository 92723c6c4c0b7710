/*
 * Carries one detected language and its probability; lang is public so that a caller can rewrite
 * the code in place.
 */
package com.huawei.hms.langdetect.model.classifier;

/**
 * One predicted language: its probability and its code; the code may be replaced after
 * construction (zh becomes zh-HK for Traditional Chinese text).
 */
public class Prediction {
  public double prob;
  public String lang;

  public Prediction(double prob, String lang) {
    this.prob = prob;
    this.lang = lang;
  }
}
