// Stand-in for the IDE platform: how an SSH login proves who the user is.
package com.intellij.remote;

public enum AuthType {
  PASSWORD("Password"), KEY_PAIR("Key pair"), OPEN_SSH("OpenSSH config and authentication agent");

  private final String myDisplayName;

  AuthType(String displayName) {
    myDisplayName = displayName;
  }

  /** How the kind is shown in settings. */
  public String getDisplayName() {
    return myDisplayName;
  }
}
