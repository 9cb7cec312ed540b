package com.intellij.ide.licensing;

/** The licence check a ticket client works for; it names the client. */
public abstract class LicenseChecker {
  public abstract String getIdentifier(long key);
}
