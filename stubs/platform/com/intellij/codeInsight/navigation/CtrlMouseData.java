// Stand-in for the IDE platform: what a Ctrl+hover over code shows: the ranges to underline and the hint text.
package com.intellij.codeInsight.navigation;

import com.intellij.openapi.util.TextRange;

import java.util.List;

public final class CtrlMouseData {
  private final List<TextRange> myRanges;
  private final String myHintText;

  public CtrlMouseData(List<TextRange> ranges, String hintText) {
    myRanges = List.copyOf(ranges);
    myHintText = hintText;
  }

  public List<TextRange> getRanges() { return myRanges; }

  public String getHintText() { return myHintText; }
}
