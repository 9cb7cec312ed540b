// Stand-in for the IDE platform: the kinds of remote connection something may run on.
package com.intellij.remote;

public enum RemoteConnectionType {
  NONE,
  DEPLOYMENT_SERVER
}
