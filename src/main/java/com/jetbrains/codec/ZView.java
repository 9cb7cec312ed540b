package com.jetbrains.codec;

/** The Z view of encoded bytes: the same bytes, taken without checking them again. */
final class ZView extends EncodedBytes {
  ZView(long key, byte[] data, boolean check) {
    super(data, check, key);
  }
}
