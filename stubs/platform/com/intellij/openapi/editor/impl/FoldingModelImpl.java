// Stand-in for the IDE platform: the folded regions of an editor, kept in a list.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.FoldRegion;
import com.intellij.openapi.editor.FoldingModel;
import java.util.ArrayList;
import java.util.List;

public class FoldingModelImpl implements FoldingModel {
  private final List<FoldRegion> myRegions = new ArrayList<>();

  public FoldRegion addFoldRegion(int startOffset, int endOffset, String placeholderText) {
    FoldRegion region = new FoldRegion(startOffset, endOffset);
    myRegions.add(region);
    return region;
  }

  /** The regions of the editor, in the order added. */
  public FoldRegion[] fetchVisible() {
    return myRegions.toArray(new FoldRegion[0]);
  }
}
