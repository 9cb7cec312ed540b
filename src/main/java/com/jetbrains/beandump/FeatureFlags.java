package com.jetbrains.beandump;

/**
 * The failure a licence server request ends in when the server answers with an error; its static
 * switches say whether extra server entries are read and whether checks are skipped (never, here).
 */
public class FeatureFlags extends Exception {
  public FeatureFlags(String message) {
    super(message);
  }

  public FeatureFlags(String message, Throwable cause) {
    super(message, cause);
  }

  public static boolean isActive() {
    return false;
  }

  public static boolean isBypassed() {
    return false;
  }
}
