// Stand-in for the IDE platform: the families of web browsers the IDE knows.
package com.intellij.ide.browsers;

public enum BrowserFamily {
  CHROME, FIREFOX, SAFARI, OPERA, EXPLORER
}
