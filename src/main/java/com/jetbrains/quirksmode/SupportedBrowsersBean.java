/*
 * Keeps one public on/off flag per supported browser target, lets callers read and change a flag
 * by its Browser constant, and folds the enabled flags into a BrowserSet. setEnabled and isEnabled
 * map each Browser constant to its field with a chain of identity checks, and getBrowserSet walks
 * the same fields in order. The flags are saved to and loaded from a JDOM Element by
 * DefaultJDOMExternalizer, which works on the public fields, so the field names also act as the
 * stored keys.
 */
package com.jetbrains.quirksmode;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.DefaultJDOMExternalizer;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.util.xmlb.XmlSerializationException;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

public class SupportedBrowsersBean {

  /**
   * Older IE, IE for Mac and Opera 7 and 8 start enabled only in unit-test mode, so tests see
   * every browser while normal sessions start with these off.
   */
  public boolean IE50 = ApplicationManager.getApplication().isUnitTestMode();
  public boolean IE55 = ApplicationManager.getApplication().isUnitTestMode();
  public boolean IE6 = true;
  public boolean IE7 = true;
  public boolean IE_MAC = ApplicationManager.getApplication().isUnitTestMode();
  public boolean MOZILLA = true;
  public boolean OPERA7 = ApplicationManager.getApplication().isUnitTestMode();
  public boolean OPERA8 = ApplicationManager.getApplication().isUnitTestMode();
  public boolean OPERA85 = true;
  public boolean OPERA9 = true;
  public boolean SAFARI = true;

  /**
   * Each branch compares by identity; a browser that matches no branch leaves every flag
   * unchanged.
   */
  public void setEnabled(@NotNull Browser browser, boolean value) {
    if (Browser.IE_50_WINDOWS == browser) {
      IE50 = value;
    }

    if (Browser.IE_55_WINDOWS == browser) {
      IE55 = value;
    }

    if (Browser.IE_6_WINDOWS == browser) {
      IE6 = value;
    }

    if (Browser.IE_7_WINDOWS == browser) {
      IE7 = value;
    }

    if (Browser.IE_MAC == browser) {
      IE_MAC = value;
    }

    if (Browser.MOZILLA == browser) {
      MOZILLA = value;
    }

    if (Browser.OPERA_7 == browser) {
      OPERA7 = value;
    }

    if (Browser.OPERA_8 == browser) {
      OPERA8 = value;
    }

    if (Browser.OPERA_85 == browser) {
      OPERA85 = value;
    }

    if (Browser.OPERA_9 == browser) {
      OPERA9 = value;
    }

    if (Browser.SAFARI == browser) {
      SAFARI = value;
    }
  }

  /**
   * Mirrors setEnabled; a browser with no matching field trips the assertion when assertions are
   * on, and otherwise yields false.
   */
  public boolean isEnabled(@NotNull Browser browser) {
    if (Browser.IE_50_WINDOWS == browser) {
      return IE50;
    }

    if (Browser.IE_55_WINDOWS == browser) {
      return IE55;
    }

    if (Browser.IE_6_WINDOWS == browser) {
      return IE6;
    }

    if (Browser.IE_7_WINDOWS == browser) {
      return IE7;
    }

    if (Browser.IE_MAC == browser) {
      return IE_MAC;
    }

    if (Browser.MOZILLA == browser) {
      return MOZILLA;
    }

    if (Browser.OPERA_7 == browser) {
      return OPERA7;
    }

    if (Browser.OPERA_8 == browser) {
      return OPERA8;
    }

    if (Browser.OPERA_85 == browser) {
      return OPERA85;
    }

    if (Browser.OPERA_9 == browser) {
      return OPERA9;
    }

    if (Browser.SAFARI == browser) {
      return SAFARI;
    }

    assert false:"Unknown browser: " + browser;
    return false;
  }

  /**
   * Starts from an empty set and keeps the value each and call returns; with only IE6 and SAFARI
   * true, the result is built from IE_6_WINDOWS and the SAFARI family.
   */
  public BrowserSet getBrowserSet() {
    BrowserSet result = new BrowserSet();

    if (IE50) {
      result = result.and(Browser.IE_50_WINDOWS);
    }

    if (IE55) {
      result = result.and(Browser.IE_55_WINDOWS);
    }

    if (IE6) {
      result = result.and(Browser.IE_6_WINDOWS);
    }

    if (IE7) {
      result = result.and(Browser.IE_7_WINDOWS);
    }

    if (IE_MAC) {
      result = result.and(Browser.IE_MAC);
    }

    // MOZILLA and SAFARI add a whole BrowserFamily rather than one Browser.
    if (MOZILLA) {
      result = result.and(BrowserFamily.MOZILLA);
    }

    if (OPERA7) {
      result = result.and(Browser.OPERA_7);
    }

    if (OPERA8) {
      result = result.and(Browser.OPERA_8);
    }

    if (OPERA85) {
      result = result.and(Browser.OPERA_85);
    }

    if (OPERA9) {
      result = result.and(Browser.OPERA_9);
    }

    if (SAFARI) {
      result = result.and(BrowserFamily.SAFARI);
    }

    return result;
  }

  /**
   * Sets the flags from values that writeSettings stored in element.
   */
  public void readSettings(Element element) throws XmlSerializationException, InvalidDataException {
    DefaultJDOMExternalizer.readExternal(this, element);
  }

  /**
   * Writes every public flag, so a new public field also becomes part of the saved settings.
   */
  public void writeSettings(Element element) throws XmlSerializationException, WriteExternalException {
    DefaultJDOMExternalizer.writeExternal(this, element);
  }
}
