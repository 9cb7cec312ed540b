package com.intellij.ide.reflect;

/** No case of a switch matched the value. */
public class MatchException extends RuntimeException {
  public MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
