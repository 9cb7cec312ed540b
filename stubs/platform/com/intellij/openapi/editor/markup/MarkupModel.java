// Stand-in for the IDE platform: the highlighted ranges of a document shown in an editor.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Document;

public interface MarkupModel {
  Document getDocument();

  RangeHighlighter addRangeHighlighter(int startOffset, int endOffset, int layer, TextAttributes textAttributes, HighlighterTargetArea targetArea);

  void removeHighlighter(RangeHighlighter highlighter);

  void removeAllHighlighters();

  RangeHighlighter[] getAllHighlighters();
}
