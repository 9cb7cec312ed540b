package com.jetbrains.codec;

/** A value that has a hex text form. */
interface Encodable {
  String toHexString(long key) throws IllegalAccessException;
}
