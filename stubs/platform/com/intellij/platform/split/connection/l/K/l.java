// Stand-in for the IDE platform: a split-mode connection attempt failed; another attempt may succeed.
package com.intellij.platform.split.connection.l.K;

public class l extends RuntimeException {
  public l(String message) { super(message); }

  public l(String message, Throwable cause) { super(message, cause); }
}
