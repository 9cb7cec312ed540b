// Stand-in for the IDE platform: the password store. Here passwords are kept in memory only.
package com.intellij.ide.passwordSafe;

public class PasswordSafe {
  private static final PasswordSafe INSTANCE = new PasswordSafe();

  public static PasswordSafe getInstance() {
    return INSTANCE;
  }

  /** True: nothing is written to disk. */
  public boolean isMemoryOnly() {
    return true;
  }
}
