/*
 * Defines the browser abstraction: a family, a version label and a name. It also declares shared
 * browser constants, each built from a family and a version label, and an array that gathers them
 * for iteration.
 */
package com.jetbrains.quirksmode;

/**
 * Represents a browser: its family, version and name.
 */
public interface Browser {
  Browser IE_50_WINDOWS = new BrowserImpl(BrowserFamily.IE, "5.0");
  Browser IE_55_WINDOWS = new BrowserImpl(BrowserFamily.IE, "5.5");
  Browser IE_6_WINDOWS = new BrowserImpl(BrowserFamily.IE, "6");
  Browser IE_7_WINDOWS = new BrowserImpl(BrowserFamily.IE, "7");
  Browser IE_MAC = new BrowserImpl(BrowserFamily.IE, "MAC");

  Browser OPERA_7 = new BrowserImpl(BrowserFamily.OPERA, "7");
  Browser OPERA_8 = new BrowserImpl(BrowserFamily.OPERA, "8");
  Browser OPERA_85 = new BrowserImpl(BrowserFamily.OPERA, "8.5");
  Browser OPERA_9 = new BrowserImpl(BrowserFamily.OPERA, "9");

  Browser MOZILLA = new BrowserImpl(BrowserFamily.MOZILLA, "");

  Browser SAFARI = new BrowserImpl(BrowserFamily.SAFARI, "");

  /**
   * Holds the eleven constants declared above; a new constant is only seen by code looping over
   * this array if it is also listed here.
   */
  Browser[] ALL_BROWSERS = new Browser[] {
    IE_50_WINDOWS,
    IE_55_WINDOWS,
    IE_6_WINDOWS,
    IE_7_WINDOWS,
    IE_MAC,

    OPERA_7,
    OPERA_8,
    OPERA_85,
    OPERA_9,
    MOZILLA,
    SAFARI
  };

  BrowserFamily getFamily();

  String getVersion();

  String getName();
}
