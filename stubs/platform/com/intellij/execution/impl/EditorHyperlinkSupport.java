// Stand-in for the IDE platform: the hyperlinks of an editor, each kept on a range highlighter.
package com.intellij.execution.impl;

import com.intellij.execution.filters.HyperlinkInfo;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class EditorHyperlinkSupport {
  private static final Map<RangeHighlighter, HyperlinkInfo> ourHyperlinks = Collections.synchronizedMap(new WeakHashMap<>());

  /** Records the link a highlighter stands for. */
  public static void putHyperlinkInfo(RangeHighlighter highlighter, HyperlinkInfo info) {
    ourHyperlinks.put(highlighter, info);
  }

  /** The link the highlighter stands for, or null when it is no hyperlink. */
  public static HyperlinkInfo getHyperlinkInfo(RangeHighlighter highlighter) {
    return ourHyperlinks.get(highlighter);
  }
}
