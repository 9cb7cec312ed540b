package com.intellij.ide.codewithme.remote;

/** A line of the sharing status: its main and its secondary text. */
public interface StatusItem {
  String getPrimaryText();

  String getSecondaryText();
}
