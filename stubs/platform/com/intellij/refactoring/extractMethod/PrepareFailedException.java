// Stand-in for the IDE platform: the code chosen for extraction cannot be extracted.
package com.intellij.refactoring.extractMethod;

public class PrepareFailedException extends Exception {
  public PrepareFailedException(String message) {
    super(message);
  }
}
