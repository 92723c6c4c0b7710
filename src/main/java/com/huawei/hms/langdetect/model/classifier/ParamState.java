/*
 * Step counter and done flag, starting at 0 and false.
 */
package com.huawei.hms.langdetect.model.classifier;

public class ParamState {
  public int step = 0;
  public boolean done = false;
}
