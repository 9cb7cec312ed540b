// Stand-in for the embedded browser (JCEF): a browser instance.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();

  String getURL();
}
