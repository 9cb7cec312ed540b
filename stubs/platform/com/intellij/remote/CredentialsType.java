// Stand-in for the IDE platform: the kinds of connection a remote SDK is reached through.
package com.intellij.remote;

public class CredentialsType<T> {
  public static final CredentialsType<RemoteCredentialsHolder> SSH_HOST = new CredentialsType<>("SSH Credentials");
  public static final CredentialsType<VagrantBasedCredentialsHolder> VAGRANT = new CredentialsType<>("Vagrant");
  public static final CredentialsType<Object> WEB_DEPLOYMENT = new CredentialsType<>("Web Deployment");

  private final String name;

  protected CredentialsType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
