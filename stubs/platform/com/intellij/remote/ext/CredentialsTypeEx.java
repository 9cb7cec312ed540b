// Stand-in for the IDE platform: a connection type of a plug-in, which may or may not log in with SSH credentials.
package com.intellij.remote.ext;

public interface CredentialsTypeEx {
  boolean useRemoteCredentials();
}
