package com.intellij.licensing.base.errors;

// Missing from the first commit: written from what its callers use.
public class LoadException extends RuntimeException {
  public LoadException() {
  }
}
