// Stand-in for the IDE platform: a place in a document by line and column.
package com.intellij.openapi.editor;

public class LogicalPosition {
  public final int line;
  public final int column;
  public final boolean leansForward;

  public LogicalPosition(int line, int column) {
    this(line, column, false);
  }

  /**
   * A negative line or column is kept here, unlike the platform, which throws
   * IllegalArgumentException.
   */
  public LogicalPosition(int line, int column, boolean leansForward) {
    this.line = line;
    this.column = column;
    this.leansForward = leansForward;
  }

  public LogicalPosition leanForward(boolean value) {
    return value == leansForward ? this : new LogicalPosition(line, column, value);
  }

  @Override public boolean equals(Object o) {
    return o instanceof LogicalPosition && ((LogicalPosition)o).line == line && ((LogicalPosition)o).column == column;
  }
  @Override public int hashCode() { return line * 31 + column; }
  @Override public String toString() { return "LogicalPosition: (" + line + ", " + column + ")"; }
}
