package com.intellij.ide.P.i;

import com.intellij.ide.P.X;

/** The licence state of a thin client's session: its host, name and mode. */
public class K extends com.intellij.ide.P.y {
  private final X host;
  private final String sessionName;
  private final int mode;

  public K(X host, long key, String sessionName, int mode) {
    this.host = host;
    this.sessionName = sessionName;
    this.mode = mode;
  }

  public X getHost() {
    return host;
  }

  public String getSessionName() {
    return sessionName;
  }

  public int getMode() {
    return mode;
  }
}
