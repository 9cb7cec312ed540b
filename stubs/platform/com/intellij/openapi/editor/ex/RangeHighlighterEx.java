// Stand-in for the IDE platform: the extended view of a range highlighter.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.markup.RangeHighlighter;

public interface RangeHighlighterEx extends RangeHighlighter {
}
