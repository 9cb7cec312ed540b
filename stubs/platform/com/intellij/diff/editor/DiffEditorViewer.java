// Stand-in for the IDE platform: what shows diffs inside a diff editor tab.
package com.intellij.diff.editor;

public interface DiffEditorViewer {
  default javax.swing.JComponent getComponent() { return null; }
}
