// Stand-in for the IDE platform: the signed-in account of the user.
package com.intellij.ui;

public interface JBAccountInfoService {
  /** The id token of the signed-in account, or null when no one is signed in. */
  String getIdToken();
}
