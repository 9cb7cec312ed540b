package com.intellij.ide.codewithme.status;

/** A sharing action that could not be done, with its message. */
public class SolutionRegistry extends RuntimeException {
  public SolutionRegistry(String message, long key) {
    super(message);
  }
}
