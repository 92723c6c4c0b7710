package com.huawei.texttospeech.frontend.services.entities.numbersequence;

// Where createEntityFromString puts the leftover chunk.
public enum EndOrBeginning {
  /**
   * BEGINNING puts the shorter remainder chunk first, END puts it last.
   */
  BEGINNING, END
}
