/*
 * Parses one fixed-order block of ints followed by a trailing double. read must start exactly
 * where that block begins, because every skipped value still advances the buffer position for the
 * reads that follow.
 */
package com.huawei.hms.langdetect.model.classifier;

import java.nio.MappedByteBuffer;

/**
 * The training arguments stored at the head of a fastText model file; the predictor uses the
 * vector size, the loss, the n-gram settings and the bucket count.
 */
public class ModelConfig {
  /**
   * Loss codes as stored in the file: the classifier rejects LOSS_HS, applies softmax for
   * LOSS_SOFTMAX and uses its sigmoid branch for every other code.
   */
  public static final int LOSS_HS = 1;
  public static final int LOSS_SOFTMAX = 3;

  public int dim;
  public int wordNgrams;
  public int loss;
  public int bucket;
  public int minn;
  public int maxn;

  /**
   * Reads the thirteen stored arguments in file order; ws, epoch, minCount, neg, model,
   * lrUpdateRate and t only matter for training and are skipped.
   */
  public void read(MappedByteBuffer mappedByteBuffer) {
    this.dim = mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    this.wordNgrams = mappedByteBuffer.getInt();
    this.loss = mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    this.bucket = mappedByteBuffer.getInt();
    this.minn = mappedByteBuffer.getInt();
    this.maxn = mappedByteBuffer.getInt();
    mappedByteBuffer.getInt();
    mappedByteBuffer.getDouble();
  }
}
