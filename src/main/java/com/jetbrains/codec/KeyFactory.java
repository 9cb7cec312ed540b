package com.jetbrains.codec;

/** The factory of {@link EncodedBytes}, keyed by the hidden key its caller passes; {@code kind} is the caller's variant number. */
final class KeyFactory extends Factory {
  final int kind;

  KeyFactory(long key, Class<?> type, int kind) {
    super(type);
    this.kind = kind;
  }
}
