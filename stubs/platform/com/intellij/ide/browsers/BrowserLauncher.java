// Stand-in for the IDE platform: opens URLs in a configured browser (here it only reports what it would open).
package com.intellij.ide.browsers;

import com.intellij.openapi.project.Project;

public class BrowserLauncher {
  private static final BrowserLauncher ourInstance = new BrowserLauncher();

  public static BrowserLauncher getInstance() {
    return ourInstance;
  }

  public void browse(String url, WebBrowser browser, Project project) {
    browseUsingPath(url, null, browser, project, new String[0]);
  }

  /** Starts the browser (at the URL when one is given) with the extra command-line parameters. */
  public boolean browseUsingPath(String url, String browserPath, WebBrowser browser, Project project, String[] additionalParameters) {
    System.err.println("Browser " + (browser == null ? "default" : browser.getName()) + ": " + (url == null ? "(start)" : url)
                       + (additionalParameters.length == 0 ? "" : " " + String.join(" ", additionalParameters)));
    return true;
  }
}
