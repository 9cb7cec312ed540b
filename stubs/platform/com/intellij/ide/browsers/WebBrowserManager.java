// Stand-in for the IDE platform: the browsers configured in the IDE, in order.
package com.intellij.ide.browsers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class WebBrowserManager {
  private static final WebBrowserManager ourInstance = new WebBrowserManager();

  /**
   * Starts empty, unlike the platform, which lists its predefined browsers.
   */
  private final List<WebBrowser> myBrowsers = new CopyOnWriteArrayList<>();
  private final Map<WebBrowser, BrowserSpecificSettings> mySettings = new ConcurrentHashMap<>();
  private final Map<WebBrowser, String> myPaths = new ConcurrentHashMap<>();

  public static WebBrowserManager getInstance() {
    return ourInstance;
  }

  public void addBrowser(WebBrowser browser) {
    myBrowsers.add(browser);
  }

  public List<WebBrowser> getBrowsers() {
    return myBrowsers;
  }

  public List<WebBrowser> getBrowsers(Predicate<? super WebBrowser> condition) {
    return myBrowsers.stream().filter(condition).toList();
  }

  public WebBrowser getFirstBrowser(BrowserFamily family) {
    for (WebBrowser browser : myBrowsers) {
      if (browser.getFamily() == family) return browser;
    }
    return null;
  }

  public WebBrowser findBrowserById(String id) {
    for (WebBrowser browser : myBrowsers) {
      if (String.valueOf(browser.getId()).equals(id)) return browser;
    }
    return null;
  }

  public void setBrowserSpecificSettings(WebBrowser browser, BrowserSpecificSettings settings) {
    mySettings.put(browser, settings);
  }

  /**
   * Ignores isActive, and the stored path never reaches the browser's getPath, unlike the
   * platform.
   */
  public void setBrowserPath(WebBrowser browser, String path, boolean isActive) {
    myPaths.put(browser, path);
  }
}
