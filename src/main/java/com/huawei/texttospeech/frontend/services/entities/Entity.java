/*
 * Common contract for entities: getValue exposes the parsed value as type T.
 */
package com.huawei.texttospeech.frontend.services.entities;

public interface Entity<T> {
  T getValue();
}
