package com.jetbrains.beandump;

/** The chaining state of one {@link Blake2b} hash; its fields are reached through the hidden member table. */
final class HashState {
  final long[] hash = new long[8];
  final int digestLength;
  boolean lastNode;

  HashState(long key, int digestLength) {
    this.digestLength = digestLength;
  }
}
