// Stand-in for the IDE platform: the Firefox connector's extension could not be installed.
package com.intellij.firefoxConnector;

public class CannotInstallExtensionException extends Exception {
  public CannotInstallExtensionException(String message) {
    super(message);
  }
}
