package com.intellij.ide.licensing;

/** The properties read from the computer-system product of Windows management. */
public enum WmiProperty {
  Vendor,
  Name,
  UUID
}
