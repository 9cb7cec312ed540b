package com.intellij.ide.licensing;

/** A licence request failure of no more precise kind. */
public class GenericException extends RuntimeException {
  public GenericException() {
  }

  public GenericException(String message) {
    super(message);
  }
}
