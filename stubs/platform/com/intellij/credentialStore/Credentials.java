// Stand-in for the IDE platform.
package com.intellij.credentialStore;

import java.util.Arrays;
import java.util.Objects;

/** A user name and a password. */
public final class Credentials {
  private final String myUserName;
  private final char[] myPassword;

  public Credentials(String userName, String password) {
    this(userName, password == null ? null : password.toCharArray());
  }

  public Credentials(String userName, char[] password) {
    myUserName = userName;
    myPassword = password;
  }

  public Credentials(String userName) {
    this(userName, (char[])null);
  }

  public String getUserName() { return myUserName; }

  public String getPasswordAsString() { return myPassword == null ? null : new String(myPassword); }
  /**
   * getPassword makes a new OneTimeString each call, unlike the platform, whose Credentials keeps
   * one password object and returns it.
   */
  public OneTimeString getPassword() { return myPassword == null ? null : new OneTimeString(myPassword); }

  @Override
  public boolean equals(Object o) {
    return o instanceof Credentials && Objects.equals(myUserName, ((Credentials)o).myUserName) && Arrays.equals(myPassword, ((Credentials)o).myPassword);
  }

  @Override
  public int hashCode() { return Objects.hash(myUserName) * 31 + Arrays.hashCode(myPassword); }

  @Override
  public String toString() { return "Credentials(" + myUserName + ")"; }
}
