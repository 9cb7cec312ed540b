// Stand-in for the IDE platform: one changed range of a diff, as offsets on both sides.
package com.intellij.diff.fragments;

public interface DiffFragment {
  int getStartOffset1();

  int getEndOffset1();

  int getStartOffset2();

  int getEndOffset2();
}
