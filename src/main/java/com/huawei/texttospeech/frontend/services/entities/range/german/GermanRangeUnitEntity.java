/*
 * German range from a composed number to a unit entity, spoken by default as "von <start> bis
 * <end>". Every constructor leaves the end meta null; only those taking a GermanMetaNumber give
 * the start one.
 */
package com.huawei.texttospeech.frontend.services.entities.range.german;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;

public class GermanRangeUnitEntity extends GermanRangeEntity {
  public GermanRangeUnitEntity(
      GermanComposedNumberEntity startEntity,
      GermanUnitEntity endEntity) {
    // Both metas stay null here, as in the four-argument constructor below.
    super(startEntity, endEntity, "von ", " bis ");
  }

  public GermanRangeUnitEntity(GermanComposedNumberEntity startEntity,
      GermanUnitEntity endEntity, GermanMetaNumber metaNumber) {
    // The given meta applies to the start number only.
    super(startEntity, endEntity, "von ", " bis ", metaNumber, null);
  }

  public GermanRangeUnitEntity(
      GermanComposedNumberEntity startEntity, GermanUnitEntity endEntity,
      String fromWord, String toWord, GermanMetaNumber metaNumber) {
    super(startEntity, endEntity, fromWord, toWord, metaNumber, null);
  }

  public GermanRangeUnitEntity(
      GermanComposedNumberEntity startEntity, GermanUnitEntity endEntity,
      String fromWord, String toWord) {
    super(startEntity, endEntity, fromWord, toWord);
  }
}
