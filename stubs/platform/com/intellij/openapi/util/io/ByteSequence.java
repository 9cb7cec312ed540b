// Stand-in for the IDE platform: a read-only run of bytes (the start of a file).
package com.intellij.openapi.util.io;

public class ByteSequence {
  private final byte[] myBytes;

  public ByteSequence(byte[] bytes) {
    myBytes = bytes;
  }

  public int length() {
    return myBytes.length;
  }

  public byte byteAt(int index) {
    return myBytes[index];
  }
}
