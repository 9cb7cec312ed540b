// Stand-in for the IDE platform: the HTTP proxy settings page (printed).
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  private static final HttpConfigurable INSTANCE = new HttpConfigurable();

  /** Milliseconds to wait for a connection, and for data. */
  public static final int CONNECTION_TIMEOUT = 10000;
  public static final int READ_TIMEOUT = 60000;

  /** No proxy is configured here. */
  public boolean USE_HTTP_PROXY;
  public boolean PROXY_AUTHENTICATION;

  public static HttpConfigurable getInstance() {
    return INSTANCE;
  }

  public String getProxyLogin() {
    return null;
  }

  public String getPlainProxyPassword() {
    return null;
  }

  public static boolean editConfigurable(JComponent parent) {
    System.err.println("[settings] HTTP proxy");
    return false;
  }
}
