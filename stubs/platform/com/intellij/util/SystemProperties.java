// Stand-in for the IDE platform.
package com.intellij.util;

public final class SystemProperties {
  private SystemProperties() { }
  public static String getUserHome() { return System.getProperty("user.home"); }
  public static String getUserName() { return System.getProperty("user.name"); }
  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String v = System.getProperty(key);
    return v == null ? defaultValue : Boolean.parseBoolean(v);
  }
  public static int getIntProperty(String key, int defaultValue) {
    try { return Integer.parseInt(System.getProperty(key, String.valueOf(defaultValue))); } catch (NumberFormatException e) { return defaultValue; }
  }
}
