// Stand-in for the IDE platform: a range of an editor that can be folded.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public class FoldRegion extends TextRange {
  private boolean myExpanded = true;

  public FoldRegion(int startOffset, int endOffset) {
    super(startOffset, endOffset);
  }

  public boolean isExpanded() { return myExpanded; }

  public void setExpanded(boolean expanded) { myExpanded = expanded; }
}
