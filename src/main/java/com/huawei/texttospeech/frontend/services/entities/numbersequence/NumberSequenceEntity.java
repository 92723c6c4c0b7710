/*
 * Entity whose value is a list of long numbers, kept in sequence order.
 */
package com.huawei.texttospeech.frontend.services.entities.numbersequence;

import com.huawei.texttospeech.frontend.services.entities.Entity;

import java.util.List;

public interface NumberSequenceEntity extends Entity<List<Long>> {
  List<Long> getValue();
}
