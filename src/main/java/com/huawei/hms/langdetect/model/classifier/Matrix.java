/*
 * Dense row-major float matrix read from a mapped buffer, with a debug string showing at most its
 * top-left 10 by 10 block.
 */
package com.huawei.hms.langdetect.model.classifier;

import java.nio.MappedByteBuffer;

public class Matrix {
  public float[] data = null;
  public int rows = 0;
  public int columns = 0;

  public void read(MappedByteBuffer mappedByteBuffer) {
    // Layout is rows and columns as 8-byte longs cast to int, then rows times columns floats, in
    // the buffer's byte order; the buffer's position moves past them.
    this.rows = (int) mappedByteBuffer.getLong();
    this.columns = (int) mappedByteBuffer.getLong();
    this.data = new float[rows * columns];
    for (int i = 0, size = this.rows * this.columns; i < size; i++) {
      this.data[i] = mappedByteBuffer.getFloat();
    }
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();

    stringBuilder.append("Matrix [");
    stringBuilder.append("core_=");
    if (data != null) {
      stringBuilder.append("[");
      for (int row = 0; row < rows && row < 10; row++) {
        for (int column = 0; column < columns && column < 10; column++) {
          // Row-major index: row 2, column 3 of a 5-column matrix is data[13].
          stringBuilder.append(data[row * columns + column]);
          stringBuilder.append(",");
        }
      }
      // Drops the trailing comma after the last value.
      stringBuilder.setLength(stringBuilder.length() - 1);
      stringBuilder.append("]");
    } else {
      stringBuilder.append("null");
    }
    stringBuilder.append(", row=");
    stringBuilder.append(this.rows);
    stringBuilder.append(", columns=");
    stringBuilder.append(this.columns);
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
