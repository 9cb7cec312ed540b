// Stand-in for the IDE platform: the holder of the client's certificate-extension id.
package com.intellij.platform.split.connection.l.d;

public class k {
  private static final k INSTANCE = new k();

  /** The shared instance; its id is read by reflective calls. */
  public static k P() { return INSTANCE; }
}
