// Stand-in for the IDE platform: a range of a document that follows its edits.
package com.intellij.openapi.editor;

public interface RangeMarker {
  int getStartOffset();

  int getEndOffset();
}
