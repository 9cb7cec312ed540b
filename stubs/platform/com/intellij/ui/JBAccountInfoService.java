// Stand-in for the IDE platform: the signed-in account of the user.
package com.intellij.ui;

public interface JBAccountInfoService {
  /** The id token of the signed-in account, or null when no one is signed in. */
  String getIdToken();

  /** The signed-in account's user. */
  final class JBAData {
    public final String id;
    public final String loginName;
    public final String email;
    public final String presentableName;

    public JBAData(String id, String loginName, String email, String presentableName) {
      this.id = id;
      this.loginName = loginName;
      this.email = email;
      this.presentableName = presentableName;
    }
  }
}
