// Stand-in for the IDE platform: a split-mode connection failed for good (not worth retrying).
package com.intellij.platform.split.connection.l.K;

public class K extends RuntimeException {
  public K(String message) { super(message); }

  public K(String message, Throwable cause) { super(message, cause); }
}
