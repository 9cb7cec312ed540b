// Stand-in for the IDE platform: the settings editor of the JavaScript debug configuration; which browsers it offers.
package com.intellij.javascript.debugger.execution;

import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.WebBrowser;

import java.util.function.Predicate;

public final class JavaScriptDebugSettingsEditor {
  /** The browsers a page can be debugged in: the Chrome family and Firefox. */
  public static final Predicate<WebBrowser> BROWSER_CONDITION = browser -> browser.getFamily() == BrowserFamily.CHROME || browser.getFamily() == BrowserFamily.FIREFOX;

  private JavaScriptDebugSettingsEditor() {
  }
}
