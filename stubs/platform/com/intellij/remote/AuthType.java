// Stand-in for the IDE platform: how an SSH login proves who the user is.
package com.intellij.remote;

public enum AuthType {
  PASSWORD, KEY_PAIR, OPEN_SSH
}
