// Stand-in for the IDE platform.
package com.intellij.openapi.fileEditor.impl;

/** A component that holds an editor tab group. */
public interface EditorWindowHolder {
  EditorWindow getEditorWindow();
}
