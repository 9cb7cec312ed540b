// Stand-in for the embedded browser (JCEF): a frame of a loaded page.
package org.cef.browser;

public interface CefFrame {
  String getIdentifier();

  String getName();

  String getURL();

  boolean isMain();

  boolean isFocused();

  boolean isValid();

  CefFrame getParent();
}
