// Stand-in for the IDE platform.
package com.intellij.ssh;

public class InvalidKeyPair implements AnalyzeKeyPairResult {
  private final String myErrorMessage;
  public InvalidKeyPair(String errorMessage) { myErrorMessage = errorMessage; }
  public String getErrorMessage() { return myErrorMessage; }
}
