package com.jetbrains.codec;

/**
 * A sequence of bytes that can be compared by content and seen through its Z and W views; the key argument is the
 * hidden key its callers pass along.
 */
abstract class ByteSequence {
  abstract boolean contentEquals(ByteSequence other, long key);

  abstract ByteSequence toZ(long key);

  abstract ByteSequence toW(long key);
}
