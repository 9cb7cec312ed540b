// Stand-in for the IDE platform: the Firefox connector's message texts (the key stands for the text).
package com.intellij.firefoxConnector;

public final class FirefoxConnectorBundle {
  private FirefoxConnectorBundle() {
  }

  public static String message(String key, Object... params) {
    return key;
  }
}
