// Stand-in for the IDE platform: how a speed search matches what is typed against an item's text.
package com.intellij.ui;

public class SpeedSearchComparator {
  private final boolean myShouldMatchFromTheBeginning;

  public SpeedSearchComparator(boolean shouldMatchFromTheBeginning) {
    myShouldMatchFromTheBeginning = shouldMatchFromTheBeginning;
  }

  /** Whether [text] matches [pattern], ignoring case: at its start, or anywhere when not matching from the beginning. */
  public boolean matches(String pattern, String text) {
    String p = pattern.toLowerCase();
    String t = text.toLowerCase();
    return myShouldMatchFromTheBeginning ? t.startsWith(p) : t.contains(p);
  }
}
