// Stand-in for the IDE platform: a web browser configured in the IDE.
package com.intellij.ide.browsers;

public abstract class WebBrowser {
  public abstract BrowserFamily getFamily();

  public abstract String getName();

  /** The browser's own id (a name for the stand-in's browsers). */
  public Object getId() {
    return getName();
  }

  /** The executable of the browser, or null for the family's default. */
  public String getPath() {
    return null;
  }

  public BrowserSpecificSettings getSpecificSettings() {
    return null;
  }
}
