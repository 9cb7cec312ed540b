package com.intellij.ide.licensing;

/** A licence check that failed, with its title and message for the user. */
public class LicenseException extends RuntimeException {
  private final String title;

  public LicenseException(String title, String message, long key) {
    super(message);
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /** The text shown for the failure. */
  public String describe(long key) {
    return getMessage();
  }
}
