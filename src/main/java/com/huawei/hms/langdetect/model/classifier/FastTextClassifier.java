/*
 * The constructor memory-maps the file once and reads it strictly front to back: the header, the
 * arguments into ModelConfig, the dictionary into wordIds, labels and pruneIndex, then the input
 * and output matrices into a LanguageModel. predict turns tokens into input rows: word rows first,
 * then bucket rows for character and word n-grams, shifted past nwords. It averages those rows in
 * computeHidden and scores every label in computeOutput. predict only reads the loaded state.
 */
package com.huawei.hms.langdetect.model.classifier;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a supervised classifier in the fastText binary format (version 12, not quantized) and
 * predicts the labels of a token sequence as fastText predicts those of one text line: the tokens,
 * then the end-of-line token, their character n-grams and word n-grams, averaged into one hidden
 * vector that is scored against every label.
 */
public class FastTextClassifier {
  private static final int FILE_MAGIC = 793712314;
  private static final int FILE_VERSION = 12;
  private static final String EOS = "</s>";
  private static final String LABEL_PREFIX = "__label__";

  public LanguageModel model;

  private final Map<String, Integer> wordIds = new HashMap<>();
  private final Map<Integer, Integer> pruneIndex = new HashMap<>();
  private String[] labels;
  private int nwords;
  /**
   * This value is read from the file. Zero drops every bucket row, a positive value is the number
   * of pruneIndex pairs, and a negative value keeps bucket ids unmapped; pushHash follows these
   * three cases.
   */
  private long pruneIndexSize;

  /**
   * Loads the model file; a file that cannot be read or is not such a model throws
   * IllegalArgumentException.
   */
  public FastTextClassifier(String path) {
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      FileChannel channel = file.getChannel();
      MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
      // fastText writes its numbers in the byte order of the machines it runs on.
      buffer.order(ByteOrder.LITTLE_ENDIAN);
      Preconditions.checkArgument(buffer.getInt() == FILE_MAGIC);
      Preconditions.checkArgument(buffer.getInt() == FILE_VERSION);
      ModelConfig config = new ModelConfig();
      config.read(buffer);
      // LOSS_HS models are rejected, since computeOutput has only a softmax branch and a sigmoid
      // branch.
      Preconditions.checkArgument(config.loss != ModelConfig.LOSS_HS);
      readDictionary(buffer);
      Preconditions.checkArgument(buffer.get() == 0);
      Matrix input = new Matrix();
      input.read(buffer);
      Preconditions.checkArgument(buffer.get() == 0);
      Matrix output = new Matrix();
      output.read(buffer);
      this.model = new LanguageModel(input, output, config, 0);
    } catch (IOException e) {
      throw new IllegalArgumentException("Cannot read model " + path, e);
    }
  }

  private void readDictionary(MappedByteBuffer buffer) {
    int size = buffer.getInt();
    this.nwords = buffer.getInt();
    this.labels = new String[buffer.getInt()];
    buffer.getLong();
    this.pruneIndexSize = buffer.getLong();
    // Entries are sorted words first, then labels; each is a NUL-ended string, a count and a type.
    for (int i = 0; i < size; i++) {
      // Scans to the closing NUL to learn the string length, then rewinds to copy exactly those
      // bytes. For example, "en" followed by NUL starting at position 100 leaves the position at
      // 103, so the copy is 103-100-1=2 bytes.
      int start = buffer.position();
      while (buffer.get() != 0) {
        continue;
      }
      byte[] bytes = new byte[buffer.position() - start - 1];
      buffer.position(start);
      buffer.get(bytes);
      buffer.get();
      buffer.getLong();
      buffer.get();
      String entry = new String(bytes, StandardCharsets.UTF_8);
      if (i < nwords) {
        wordIds.put(entry, i);
      } else {
        labels[i - nwords] = entry;
      }
    }
    for (long i = 0; i < pruneIndexSize; i++) {
      pruneIndex.put(buffer.getInt(), buffer.getInt());
    }
  }

  /**
   * Returns at most k labels (such as "__label__en") with their probabilities, highest first.
   */
  public List<Pair<Float, String>> predict(String[] tokens, int k) {
    List<Integer> input = new ArrayList<>();
    List<Integer> hashes = new ArrayList<>();
    // Appending EOS makes the end-of-line token a word of its own: it gets a word row and takes
    // part in word n-grams, but addSubwords never gives it character n-grams.
    String[] line = Arrays.copyOf(tokens, tokens.length + 1);
    line[tokens.length] = EOS;
    for (String token : line) {
      Integer wid = wordIds.get(token);
      // fastText splits a line on whitespace: a whitespace token is never one of its words
      if (token.trim().isEmpty() || (wid == null && token.startsWith(LABEL_PREFIX))) {
        continue;
      }
      addSubwords(input, token, wid);
      hashes.add(hash(token.getBytes(StandardCharsets.UTF_8)));
    }
    addWordNgrams(input, hashes);
    List<Pair<Float, String>> result = new ArrayList<>();
    // With no rows there is nothing to average, so an empty list is returned rather than dividing
    // by zero in computeHidden.
    if (input.isEmpty()) {
      return result;
    }
    float[] scores = computeOutput(computeHidden(input));
    for (int i = 0; i < scores.length; i++) {
      result.add(new Pair<>(scores[i], labels[i]));
    }
    Collections.sort(result, model.comparator);
    // Clamps k to the range 0 to size. A k of 0 or less gives an empty list, and a k of 5 with 3
    // labels gives all 3. The copy detaches the result from the full sorted list.
    return new ArrayList<>(result.subList(0, Math.max(0, Math.min(k, result.size()))));
  }

  private float[] computeHidden(List<Integer> input) {
    Matrix matrix = model.inputMatrix;
    float[] hidden = new float[model.inputSize];
    for (int row : input) {
      for (int j = 0; j < hidden.length; j++) {
        hidden[j] += matrix.data[row * matrix.columns + j];
      }
    }
    for (int j = 0; j < hidden.length; j++) {
      hidden[j] /= input.size();
    }
    return hidden;
  }

  private float[] computeOutput(float[] hidden) {
    Matrix matrix = model.outputMatrix;
    float[] output = new float[model.outputSize];
    float max = Float.NEGATIVE_INFINITY;
    for (int i = 0; i < output.length; i++) {
      for (int j = 0; j < hidden.length; j++) {
        output[i] += matrix.data[i * matrix.columns + j] * hidden[j];
      }
      max = Math.max(max, output[i]);
    }
    if (model.config.loss == ModelConfig.LOSS_SOFTMAX) {
      float sum = 0;
      for (int i = 0; i < output.length; i++) {
        // Subtracting the largest score keeps exp from overflowing and leaves the ratios
        // unchanged. For example, scores 2 and 1 become exp(0)=1 and exp(-1)≈0.368, which
        // normalise to ≈0.731 and ≈0.269.
        output[i] = (float) Math.exp(output[i] - max);
        sum += output[i];
      }
      for (int i = 0; i < output.length; i++) {
        output[i] /= sum;
      }
    } else {
      // One-vs-all and negative sampling score each label on its own, through the sigmoid table.
      for (int i = 0; i < output.length; i++) {
        float x = output[i];
        // Scores beyond ±8 are clamped to 0 or 1. Inside that range, (x+8)*512/16 maps the score
        // onto a table index; for example, x=0 gives index 256.
        output[i] = x < -8 ? 0 : x > 8 ? 1 : 1 / model.sigmoidTable[(int) ((x + 8) * 512 / 16)];
      }
    }
    return output;
  }

  /**
   * A known word adds its own row. Character n-grams are added when the word is unknown or maxn is
   * positive, so with maxn 0 an unknown word adds no rows at all.
   */
  private void addSubwords(List<Integer> line, String token, Integer wid) {
    if (wid != null) {
      line.add(wid);
    }
    if ((wid == null || model.config.maxn > 0) && !EOS.equals(token)) {
      computeSubwords("<" + token + ">", line);
    }
  }

  /** Character n-grams of minn to maxn characters over the UTF-8 bytes, as bucket rows. */
  private void computeSubwords(String word, List<Integer> line) {
    byte[] bytes = word.getBytes(StandardCharsets.UTF_8);
    ModelConfig config = model.config;
    for (int i = 0; i < bytes.length; i++) {
      // Starts only at the first byte of a UTF-8 character and extends j over continuation bytes,
      // so n counts whole characters and never splits one.
      if ((bytes[i] & 0xC0) == 0x80) {
        continue;
      }
      int j = i;
      for (int n = 1; j < bytes.length && n <= config.maxn; n++) {
        j++;
        while (j < bytes.length && (bytes[j] & 0xC0) == 0x80) {
          j++;
        }
        // Skips n-grams shorter than minn and the lone brackets. For example, "cat" with minn 3
        // and maxn 6 gives <ca, <cat, <cat>, cat, cat> and at>.
        if (n >= config.minn && !(n == 1 && (i == 0 || j == bytes.length))) {
          pushHash(line, Integer.remainderUnsigned(hash(Arrays.copyOfRange(bytes, i, j)), config.bucket));
        }
      }
    }
  }

  /**
   * For each token, chains the hashes of up to wordNgrams-1 following tokens into one key and
   * pushes one key per n-gram of 2 to wordNgrams tokens. For example, wordNgrams 2 on a, b, EOS
   * pushes keys for "a b" and "b EOS", while wordNgrams 1 pushes none.
   */
  private void addWordNgrams(List<Integer> line, List<Integer> hashes) {
    int n = model.config.wordNgrams;
    for (int i = 0; i < hashes.size(); i++) {
      long h = hashes.get(i);
      for (int j = i + 1; j < hashes.size() && j < i + n; j++) {
        h = h * 116049371L + hashes.get(j);
        pushHash(line, (int) Long.remainderUnsigned(h, model.config.bucket));
      }
    }
  }

  /**
   * Turns a bucket id into an input row. Bucket rows follow the nwords word rows, so bucket 0
   * becomes row nwords.
   */
  private void pushHash(List<Integer> line, int id) {
    if (pruneIndexSize == 0 || id < 0) {
      return;
    }
    if (pruneIndexSize > 0) {
      Integer pruned = pruneIndex.get(id);
      if (pruned == null) {
        return;
      }
      id = pruned;
    }
    line.add(nwords + id);
  }

  /** 32-bit FNV-1a over the bytes, each byte sign-extended as fastText does. */
  private static int hash(byte[] bytes) {
    int h = (int) 2166136261L;
    for (byte b : bytes) {
      h = h ^ b;
      h = h * 16777619;
    }
    return h;
  }
}
