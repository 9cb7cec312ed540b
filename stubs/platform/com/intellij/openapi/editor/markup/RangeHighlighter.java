// Stand-in for the IDE platform: a highlighted range of an editor's markup, maybe with a gutter icon.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.RangeMarker;

public interface RangeHighlighter extends RangeMarker {
  GutterIconRenderer getGutterIconRenderer();

  LineMarkerRenderer getLineMarkerRenderer();
}
