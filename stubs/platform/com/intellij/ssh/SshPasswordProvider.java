// Stand-in for the IDE platform: supplies a password or passphrase when the server asks for one.
package com.intellij.ssh;

public interface SshPasswordProvider {
  /** The answers to the question, or null when the user cancels. */
  String[] askUserForPassword(String query);
}
