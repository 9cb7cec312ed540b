package com.jetbrains.codec;

/** Bytes that could not be read back; {@code key} is the hidden key of the failing call. */
public class DecodeException extends RuntimeException {
  public DecodeException(String message, long key, Throwable cause) {
    super(message, cause);
  }
}
