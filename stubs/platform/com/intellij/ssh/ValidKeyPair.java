// Stand-in for the IDE platform.
package com.intellij.ssh;

public class ValidKeyPair implements AnalyzeKeyPairResult {
  private final boolean myEncrypted;
  public ValidKeyPair(boolean encrypted) { myEncrypted = encrypted; }
  public boolean isEncrypted() { return myEncrypted; }
}
