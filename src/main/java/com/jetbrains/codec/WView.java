package com.jetbrains.codec;

/** The W view of encoded bytes: the same bytes, taken without checking them again. */
final class WView extends EncodedBytes {
  WView(byte[] data, long key, boolean check) {
    super(data, check, key);
  }
}
