// Stand-in for the IDE platform: the families of web browsers the IDE knows.
package com.intellij.ide.browsers;

public enum BrowserFamily {
  CHROME, FIREFOX, SAFARI, OPERA, EXPLORER;

  /** The command that starts a browser of the family. */
  public String getExecutionPath() {
    switch (this) {
      case CHROME: return "google-chrome";
      case FIREFOX: return "firefox";
      case SAFARI: return "safari";
      case OPERA: return "opera";
      default: return "iexplore";
    }
  }
}
