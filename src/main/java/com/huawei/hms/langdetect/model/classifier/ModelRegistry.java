/*
 * Process-wide initialized flag and current ModelHolder, shared by the delegate's initial, detect
 * and destroy.
 */
package com.huawei.hms.langdetect.model.classifier;

public class ModelRegistry {
  public boolean initialized;
  public ModelHolder holder;

  public static final class RegistryHolder {
    public static ModelRegistry instance = new ModelRegistry();
  }

  public ModelRegistry() {
    this.initialized = false;
  }
}
