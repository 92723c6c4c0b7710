/*
 * German range entity that passes its arguments unchanged to RangeEntity; its only added
 * constraint is that the six-argument constructor takes GermanMetaNumber metas.
 */
package com.huawei.texttospeech.frontend.services.entities.range.german;

import com.huawei.texttospeech.frontend.services.entities.range.RangeEntity;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;

/**
 * Extends the raw RangeEntity, so the meta type is not checked at compile time and the two
 * entities need not share one.
 */
public class GermanRangeEntity extends RangeEntity {
  public GermanRangeEntity(
      VerbalizableEntityWithMeta startEntity,
      VerbalizableEntityWithMeta endEntity) {
    super(startEntity, endEntity);
  }

  public GermanRangeEntity(
      VerbalizableEntityWithMeta startEntity,
      VerbalizableEntityWithMeta endEntity,
      String fromWord, String toWord) {
    super(startEntity, endEntity, fromWord, toWord);
  }

  public GermanRangeEntity(
      VerbalizableEntityWithMeta startEntity,
      VerbalizableEntityWithMeta endEntity,
      String fromWord,
      String toWord,
      GermanMetaNumber startEntityMeta,
      GermanMetaNumber endEntityMeta
  ) {
    super(startEntity, endEntity, fromWord, toWord, startEntityMeta, endEntityMeta);
  }
}
