// Stand-in for the IDE platform: how severe a highlighted problem is; a greater value is more severe.
package com.intellij.lang.annotation;

public class HighlightSeverity implements Comparable<HighlightSeverity> {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION", 10);

  public final String myName;
  public final int myVal;

  public HighlightSeverity(String name, int val) {
    myName = name;
    myVal = val;
  }

  public String getName() {
    return myName;
  }

  @Override
  public int compareTo(HighlightSeverity other) {
    return Integer.compare(myVal, other.myVal);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof HighlightSeverity other && myName.equals(other.myName);
  }

  @Override
  public int hashCode() {
    return myName.hashCode();
  }

  @Override
  public String toString() {
    return myName;
  }
}
