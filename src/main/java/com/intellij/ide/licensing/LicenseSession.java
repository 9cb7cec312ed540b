package com.intellij.ide.licensing;

/** The licensing session of this run. */
public class LicenseSession {
  private static final ClientSession2[] NONE = new ClientSession2[0];

  /** The client sessions being checked now (none here; never null, so the checks run in full). */
  public static ClientSession2[] currentSessions() {
    return NONE;
  }
}
