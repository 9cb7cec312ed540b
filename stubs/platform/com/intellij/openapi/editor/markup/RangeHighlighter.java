// Stand-in for the IDE platform: a highlighted range of an editor's markup, maybe with a gutter icon.
package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.RangeMarker;

public interface RangeHighlighter extends RangeMarker {
  GutterIconRenderer getGutterIconRenderer();

  /** Whether the highlighter is still shown (not removed); highlighters of this stand-in that can be removed override it. */
  default boolean isValid() {
    return true;
  }

  LineMarkerRenderer getLineMarkerRenderer();
}
