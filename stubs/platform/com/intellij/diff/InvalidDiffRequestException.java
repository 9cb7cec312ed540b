// Stand-in for the IDE platform.
package com.intellij.diff;

public class InvalidDiffRequestException extends Exception {
  public InvalidDiffRequestException(String message) { super(message); }
}
