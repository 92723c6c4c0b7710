/*
 * Orders score-label pairs by score, highest first, by reversing Float.compareTo on each pair's
 * first element.
 */
package com.huawei.hms.langdetect.model.classifier;

import java.io.Serializable;
import java.util.Comparator;

public class ScoreComparator implements Comparator<Pair<Float, String>>, Serializable {
  @Override
  public int compare(
      Pair<Float, String> arg0, Pair<Float, String> arg1) {
    return arg1.first.compareTo(arg0.first);
  }
}
