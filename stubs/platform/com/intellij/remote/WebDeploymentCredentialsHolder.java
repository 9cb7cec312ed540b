// Stand-in for the IDE platform: a remote SDK reached through a deployment server: the server's id and name, and its login.
package com.intellij.remote;

import com.intellij.credentialStore.Credentials;

public class WebDeploymentCredentialsHolder {
  private String myWebServerConfigId;
  private String myWebServerConfigName;
  private Credentials myCredentials;

  public WebDeploymentCredentialsHolder() {
  }

  public WebDeploymentCredentialsHolder(String webServerConfigId, String webServerConfigName, Credentials credentials) {
    myWebServerConfigId = webServerConfigId;
    myWebServerConfigName = webServerConfigName;
    myCredentials = credentials;
  }

  public String getWebServerConfigId() {
    return myWebServerConfigId;
  }

  public String getWebServerConfigName() {
    return myWebServerConfigName;
  }

  public Credentials getCredentials() {
    return myCredentials;
  }

  /** Takes the values of {@code other}; gives this holder back. */
  public WebDeploymentCredentialsHolder copyFrom(WebDeploymentCredentialsHolder other) {
    myWebServerConfigId = other.myWebServerConfigId;
    myWebServerConfigName = other.myWebServerConfigName;
    myCredentials = other.myCredentials;
    return this;
  }
}
