/*
 * Describes a set of browsers that can include whole families as well as single browsers, and
 * answers membership and overlap queries between such sets. A browser belongs to a set if its
 * family is in the family set or it is listed individually. The public and methods never change
 * the receiver: each copies it, adds to the copy and returns the copy, so shared constants such as
 * IE keep their contents. ALL is an anonymous subclass that accepts every browser.
 */
package com.jetbrains.quirksmode;

import com.intellij.util.containers.ContainerUtil;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Class representing set of various browsers. Note: it's not possible to remove particular browser from set, because
 * BrowserFamily can be specified inside set.
 */
public class BrowserSet {
  public static final BrowserSet IE = new BrowserSet(BrowserFamily.IE);

  public static final BrowserSet IE_50 = new BrowserSet(Browser.IE_50_WINDOWS);
  public static final BrowserSet IE_55 = new BrowserSet(Browser.IE_55_WINDOWS);
  /**
   * Each chained call adds to a fresh copy, so IE_LESS_THAN_7 ends up with the 5.0, 5.5 and 6
   * Windows entries but not 7 or MAC.
   */
  public static final BrowserSet IE_55_AND_60 = new BrowserSet(Browser.IE_55_WINDOWS).and(Browser.IE_6_WINDOWS);
  public static final BrowserSet IE_LESS_THAN_7 = new BrowserSet(Browser.IE_50_WINDOWS).and(Browser.IE_55_WINDOWS).and(Browser.IE_6_WINDOWS);

  public static final BrowserSet MOZILLA = new BrowserSet(BrowserFamily.MOZILLA);

  public static final BrowserSet SAFARI = new BrowserSet(BrowserFamily.SAFARI);

  /**
   * Families included as a whole; because of these, a single browser cannot be removed from the
   * set.
   */
  private final Set<BrowserFamily> myBrowserFamilies = new HashSet<BrowserFamily>();
  private final Set<Browser> myBrowsers = new HashSet<Browser>();

  public BrowserSet(final Browser... browsers) {
    ContainerUtil.addAll(myBrowsers, browsers);
  }

  public BrowserSet(@NotNull final BrowserFamily family) {
    myBrowserFamilies.add(family);
  }

  public BrowserSet(@NotNull Set<BrowserFamily> browserFamilies, @NotNull Set<Browser> browsers) {
    myBrowserFamilies.addAll(browserFamilies);
    myBrowsers.addAll(browsers);
  }

  public BrowserSet and(@NotNull Browser browser) {
    final BrowserSet copy = copy();
    copy.add(browser);
    return copy;
  }

  public BrowserSet and(@NotNull BrowserSet browserSet) {
    final BrowserSet copy = copy();

    for (Browser browser : browserSet.myBrowsers) {
      copy.add(browser);
    }

    for (BrowserFamily family : browserSet.myBrowserFamilies) {
      copy.add(family);
    }

    return copy;
  }

  public BrowserSet and(@NotNull BrowserFamily browserFamily) {
    final BrowserSet copy = copy();
    copy.add(browserFamily);
    return copy;
  }

  private void add(@NotNull BrowserFamily browserFamily) {
    myBrowserFamilies.add(browserFamily);
  }

  /**
   * Skips a browser whose family is already present, since contains already matches it through the
   * family; for example, IE.and(IE_6_WINDOWS) leaves myBrowsers empty.
   */
  private void add(@NotNull Browser browser) {
    if (!myBrowserFamilies.contains(browser.getFamily())) {
      myBrowsers.add(browser);
    }
  }

  /**
   * Goes through the set-copying constructor, so later adds to the copy leave this instance
   * untouched.
   */
  private BrowserSet copy() {
    return new BrowserSet(myBrowserFamilies, myBrowsers);
  }

  public boolean contains(Browser browser) {
    return myBrowserFamilies.contains(browser.getFamily()) || myBrowsers.contains(browser);
  }

  /**
   * Lists families first and then single browsers, separated by commas; within each group the
   * order follows HashSet iteration and is not fixed.
   */
  public String toString() {
    String result = "";
    for (BrowserFamily family : myBrowserFamilies) {
      if (result.length() > 0) {
        result += ", ";
      }
      result += family.getName();
    }

    for (Browser browser : myBrowsers) {
      if (result.length() > 0) {
        result += ", ";
      }
      result += browser.getName();
    }

    return result;
  }

  /**
   * Tests both directions and returns on the first hit: this side's members against the other set,
   * then the other set's members against this one. For example, MOZILLA.intersects(ALL) is true in
   * the second loop, while an empty set never intersects anything.
   */
  public boolean intersects(@NotNull final BrowserSet browserSet) {
    for (Browser browser : myBrowsers) {
      if (browserSet.contains(browser)) return true;
    }

    for (BrowserFamily family : myBrowserFamilies) {
      if (browserSet.contains(family)) return true;
    }

    for (Browser browser : browserSet.myBrowsers) {
      if (contains(browser)) return true;
    }

    for (BrowserFamily family : browserSet.myBrowserFamilies) {
      if (contains(family)) return true;
    }

    return false;
  }

  /**
   * ALL holds no members, so the identity check is what lets it match every family; being private,
   * this method is not replaced by ALL's override.
   */
  private boolean contains(@NotNull final BrowserFamily browserFamily) {
    return this == ALL || myBrowserFamilies.contains(browserFamily);
  }

  public static final BrowserSet ALL = new BrowserSet() {
    public boolean contains(final Browser browser) {
      return true;
    }
  };
}
