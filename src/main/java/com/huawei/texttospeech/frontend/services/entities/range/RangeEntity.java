/*
 * Verbalizes a range by joining a leading word, the start entity's text, a joining word and the
 * end entity's text. Each of the three constructors stores the two entities and the two words.
 * Only the six-argument constructor sets per-side metas; the others leave both null. The result is
 * the same whatever meta is passed in, since verbalize(TMeta) delegates to the no-argument form.
 */
package com.huawei.texttospeech.frontend.services.entities.range;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;

public class RangeEntity<TMeta extends TokenMetaNumber>
    implements SelfVerbalizedEntity<TMeta>,
        VerbalizableEntityWithMeta<TMeta> {
  public VerbalizableEntityWithMeta<TMeta> startEntity;
  public VerbalizableEntityWithMeta<TMeta> endEntity;

  public TokenMetaNumber startEntityMeta;
  public TokenMetaNumber endEntityMeta;

  /**
   * The words are joined with no added spaces, so each word must carry its own spacing.
   */
  public String fromWord;
  public String toWord;

  /**
   * Constructor.
   */
  public RangeEntity(
      VerbalizableEntityWithMeta<TMeta> startEntity,
      VerbalizableEntityWithMeta<TMeta> endEntity) {
    this.startEntity = startEntity;
    this.endEntity = endEntity;
    // Without words the range is spoken as "<start>, <end>".
    this.setFromWord("");
    this.setToWord(", ");
    this.startEntityMeta = null;
    this.endEntityMeta = null;
  }

  /**
   * Constructor.
   */
  public RangeEntity(
      VerbalizableEntityWithMeta<TMeta> startEntity,
      VerbalizableEntityWithMeta<TMeta> endEntity,
      String fromWord, String toWord) {
    this.startEntity = startEntity;
    this.endEntity = endEntity;
    this.setFromWord(fromWord);
    this.setToWord(toWord);
    this.startEntityMeta = null;
    this.endEntityMeta = null;
  }

  /**
   * Constructor.
   */
  public RangeEntity(
      VerbalizableEntityWithMeta<TMeta> startEntity,
      VerbalizableEntityWithMeta<TMeta> endEntity,
      String fromWord,
      String toWord,
      TMeta startEntityMeta,
      TMeta endEntityMeta
  ) {
    this.startEntity = startEntity;
    this.endEntity = endEntity;
    this.setFromWord(fromWord);
    this.setToWord(toWord);
    this.startEntityMeta = startEntityMeta;
    this.endEntityMeta = endEntityMeta;
  }

  private void setFromWord(String fromWord) {
    this.fromWord = fromWord;
  }

  private void setToWord(String toWord) {
    this.toWord = toWord;
  }

  public String fromWord() {
    return this.fromWord;
  }

  public String toWord() {
    return this.toWord;
  }

  @Override
  public String verbalize() {
    // The raw-type cast lets the stored TokenMetaNumber fields be passed as the meta. With words
    // "von " and " bis " and sides that verbalize to A and B, the result is "von A bis B".
    return this.fromWord()
        + ((VerbalizableEntityWithMeta) this.startEntity).verbalize(this.startEntityMeta)
        + this.toWord()
        + ((VerbalizableEntityWithMeta) this.endEntity).verbalize(this.endEntityMeta);
  }

  @Override
  public String verbalize(TMeta meta) {
    // The argument is ignored; the metas stored at construction are used instead.
    return this.verbalize();
  }
}
