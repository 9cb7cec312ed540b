// Stand-in for the IDE platform: what the code analysis found at a range (severity text, tooltip).
package com.intellij.codeInsight.daemon.impl;

import com.intellij.openapi.editor.markup.RangeHighlighter;

public class HighlightInfo {
  private final String myToolTip;
  private final String myDescription;

  public HighlightInfo(String toolTip, String description) {
    myToolTip = toolTip;
    myDescription = description;
  }

  public String getToolTip() {
    return myToolTip;
  }

  public String getDescription() {
    return myDescription;
  }

  /** The analysis result a highlighter shows; the stand-in runs no analysis, so there is none. */
  public static HighlightInfo fromRangeHighlighter(RangeHighlighter highlighter) {
    return null;
  }
}
