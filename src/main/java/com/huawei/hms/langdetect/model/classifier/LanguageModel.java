/*
 * Bundles an input and an output Matrix with a ModelConfig and precomputes 513-entry lookup tables
 * for a sigmoid and a logarithm. outputSize comes from the output matrix rows and inputSize from
 * config.dim, and ready starts false.
 */
package com.huawei.hms.langdetect.model.classifier;

import java.security.SecureRandom;

public class LanguageModel {
  public Matrix inputMatrix;
  public Matrix outputMatrix;
  public float[] sigmoidTable;
  public float[] logTable;
  public boolean ready;
  public int outputSize;
  public int inputSize;
  public ModelConfig config;

  public ScoreComparator comparator = new ScoreComparator();

  public ParamState forwardState;
  public ParamState backwardState;

  public LanguageModel(Matrix paramVectors, Matrix paramVectors1, ModelConfig paramConfig, int seed) {
    float[] ngramForwardG = new float[paramConfig.dim];
    float[] zG = new float[paramVectors1.rows];
    float[] ngramNextModel = new float[paramConfig.dim];
    SecureRandom secureRandom = new SecureRandom(toBytes(seed));
    this.inputMatrix = paramVectors;
    this.outputMatrix = paramVectors1;
    this.config = paramConfig;
    this.outputSize = paramVectors1.rows;
    this.inputSize = paramConfig.dim;
    this.ready = false;
    initSigmoidTable();
    initLogTable();
  }

  // Stores 1 + e^-x for x sampled over [-8, 8].
  public final void initSigmoidTable() {
    this.sigmoidTable = new float[513];
    for (int i = 0; i < 513; i++) {
      // Steps are 16/512 = 1/32: i = 0 gives x = -8, i = 256 gives x = 0 and an entry of 2.0, and
      // i = 512 gives x = 8.
      float x = (float) i * 16 / 512.0f - 8;
      this.sigmoidTable[i] = (float) (Math.exp(-x) + 1.0);
    }
  }

  /**
   * Big-endian: 258 becomes {0, 0, 1, 2}.
   */
  public static byte[] toBytes(int i) {
    byte[] result = new byte[4];

    result[0] = (byte) (i >> 24 & 0xFF);
    result[1] = (byte) (i >> 16 & 0xFF);
    result[2] = (byte) (i >> 8 & 0xFF);
    result[3] = (byte) (i & 0xFF);
    return result;
  }

  public final void initLogTable() {
    this.logTable = new float[513];
    for (int i = 0; i < 513; i++) {
      // Entries cover log of (0, 1]: i = 512 gives about 0, and the 1e-5 keeps i = 0 finite at
      // about -17.75 instead of negative infinity.
      this.logTable[i] = (float) Math.log((i + 1e-5f) / 512.0f);
    }
  }
}
