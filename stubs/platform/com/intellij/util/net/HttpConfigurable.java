// Stand-in for the IDE platform: the HTTP proxy settings page (printed).
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    System.err.println("[settings] HTTP proxy");
    return false;
  }
}
