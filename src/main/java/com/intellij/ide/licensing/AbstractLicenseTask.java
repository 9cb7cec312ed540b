package com.intellij.ide.licensing;

/** A licensing task; gives the sessions and state flags the checks look at. */
public abstract class AbstractLicenseTask {
  private static final ClientSession2[] NO_SESSIONS = new ClientSession2[0];
  private static final StateFlag[] NO_FLAGS = new StateFlag[0];

  public static ClientSession2[] getSessions() {
    return NO_SESSIONS;
  }

  public static StateFlag[] stateFlags() {
    return NO_FLAGS;
  }
}
