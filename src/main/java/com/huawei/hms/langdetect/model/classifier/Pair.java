/*
 * Pairs a score with a label in the classifier's prediction lists.
 */
package com.huawei.hms.langdetect.model.classifier;

/**
 * Mutable pair; both fields may be reassigned after construction.
 */
public class Pair<K, V> {
  public Pair(K k, V v) {
    this.first = k;
    this.second = v;
  }

  public K first;
  public V second;

}
