// Stand-in for the IDE platform: the registry of advanced settings, read from system properties.
package com.intellij.openapi.util.registry;

public final class Registry {
  private Registry() {
  }

  private static final java.util.Map<String, RegistryValue> values = new java.util.concurrent.ConcurrentHashMap<>();

  /** The one value object of [key], read from the system property of that name. */
  public static RegistryValue get(String key) {
    return values.computeIfAbsent(key, RegistryValue::new);
  }

  /** The key's value from a system property of the same name, else the default. */
  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static boolean is(String key) {
    return is(key, false);
  }

  /** The key's value from a system property of the same name, else empty. */
  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }

  public static int intValue(String key, int defaultValue) {
    return Integer.getInteger(key, defaultValue);
  }
}
