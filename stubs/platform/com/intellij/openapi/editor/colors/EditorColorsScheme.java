// Stand-in for the IDE platform: a named editor color scheme.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
  String getName();
}
