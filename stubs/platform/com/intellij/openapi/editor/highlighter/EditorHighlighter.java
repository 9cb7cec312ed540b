// Stand-in for the IDE platform: the syntax highlighter of an editor.
package com.intellij.openapi.editor.highlighter;

import com.intellij.openapi.editor.colors.EditorColorsScheme;

public interface EditorHighlighter {
  /** Takes the attributes of [scheme] in place of those it holds. */
  void setColors(EditorColorsScheme scheme);
}
