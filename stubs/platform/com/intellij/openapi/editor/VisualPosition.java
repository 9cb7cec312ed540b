// Stand-in for the IDE platform: a place in an editor as shown (visual line and column).
package com.intellij.openapi.editor;

public class VisualPosition {
  public final int line;
  public final int column;

  public VisualPosition(int line, int column) {
    this.line = line;
    this.column = column;
  }

  public int getLine() { return line; }
  public int getColumn() { return column; }

  @Override public boolean equals(Object o) {
    return o instanceof VisualPosition && ((VisualPosition)o).line == line && ((VisualPosition)o).column == column;
  }
  @Override public int hashCode() { return line * 31 + column; }
  @Override public String toString() { return "VisualPosition: (" + line + ", " + column + ")"; }
}
