// Stand-in for the IDE platform: the user cancelled talking to a remote host.
package com.intellij.remote;

public class RemoteCancelledException extends RemoteSdkException {
  public RemoteCancelledException(String message) {
    super(message);
  }
}
