// Stand-in for the IDE platform: the gutter beside an editor's text.
package com.intellij.openapi.editor;

public interface EditorGutter {
}
