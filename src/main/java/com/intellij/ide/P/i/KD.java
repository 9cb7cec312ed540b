package com.intellij.ide.P.i;

/** A licence data read that failed. */
public class KD extends RuntimeException {
  public KD(String message) {
    super(message);
  }
}
