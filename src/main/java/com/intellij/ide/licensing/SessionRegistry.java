package com.intellij.ide.licensing;

/** The registry of client sessions the query parameters are read for. */
public final class SessionRegistry {
  private static final ClientSession[] NONE = new ClientSession[0];

  private SessionRegistry() {
  }

  public static ClientSession[] getSessions() {
    return NONE;
  }
}
