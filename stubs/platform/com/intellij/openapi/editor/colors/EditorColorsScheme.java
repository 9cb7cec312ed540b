// Stand-in for the IDE platform: a named editor color scheme.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public interface EditorColorsScheme {
  String getName();

  /** The attributes the scheme gives [key]; null when it gives none. */
  TextAttributes getAttributes(TextAttributesKey key);
}
