// Stand-in for the IDE platform: a web browser configured in the IDE.
package com.intellij.ide.browsers;

public abstract class WebBrowser {
  public abstract BrowserFamily getFamily();

  public abstract String getName();
}
