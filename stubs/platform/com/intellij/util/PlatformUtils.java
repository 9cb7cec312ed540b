// Stand-in for the IDE platform: which product the host is. The host here is none of the named
// products, so the product checks are false.
package com.intellij.util;

public final class PlatformUtils {
  private PlatformUtils() {
  }

  public static boolean isIdeaUltimate() {
    return false;
  }

  public static boolean isPhpStorm() {
    return false;
  }

  public static boolean isCLion() {
    return false;
  }

  public static boolean isAppCode() {
    return false;
  }
}
