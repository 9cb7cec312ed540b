// Stand-in for the IDE platform: the colour names of CSS text.
package com.intellij.psi.css.impl.util;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public final class CssHighlighter {
  public static final TextAttributesKey CSS_IDENT = TextAttributesKey.createTextAttributesKey("CSS.IDENT");

  private CssHighlighter() {
  }
}
