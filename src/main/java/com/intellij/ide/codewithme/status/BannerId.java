package com.intellij.ide.codewithme.status;

/** Which banner of a settings panel. */
public enum BannerId {
  ERROR,
  INFO
}
