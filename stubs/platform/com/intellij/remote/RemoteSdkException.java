// Stand-in for the IDE platform: a failure talking to the host of a remote SDK.
package com.intellij.remote;

public class RemoteSdkException extends Exception {
  public RemoteSdkException(String message) {
    super(message);
  }

  public RemoteSdkException(String message, Throwable cause) {
    super(message, cause);
  }
}
