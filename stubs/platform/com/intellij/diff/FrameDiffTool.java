// Stand-in for the IDE platform: a diff tool showing a diff inside a frame, with a viewer.
package com.intellij.diff;

public interface FrameDiffTool {
  /** A viewer of one diff. */
  interface DiffViewer {
    default javax.swing.JComponent getComponent() { return null; }
  }
}
