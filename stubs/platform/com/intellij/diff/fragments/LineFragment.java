// Stand-in for the IDE platform: a changed block of lines of a diff, with the changed words inside it.
package com.intellij.diff.fragments;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface LineFragment extends DiffFragment {
  int getStartLine1();

  int getEndLine1();

  int getStartLine2();

  int getEndLine2();

  /** The changed words inside the block; null when only whole lines are compared. */
  @Nullable
  List<DiffFragment> getInnerFragments();
}
