// Stand-in for the IDE platform: what paints a highlighter's mark in the gutter's line-marker area.
package com.intellij.openapi.editor.markup;

public interface LineMarkerRenderer {
}
