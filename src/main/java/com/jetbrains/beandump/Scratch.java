package com.jetbrains.beandump;

/** The working space of one {@link Blake2b} compression: the message words and the 16-word vector. */
final class Scratch {
  final long[] message = new long[16];
  final long[] vector = new long[16];
}
