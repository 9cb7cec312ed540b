// Stand-in for the terminal emulator library: a terminal's size in columns and rows.
package com.jediterm.core.util;

public final class TermSize {
  private final int columns;
  private final int rows;

  public TermSize(int columns, int rows) {
    this.columns = columns;
    this.rows = rows;
  }

  public int getColumns() { return columns; }

  public int getRows() { return rows; }

  @Override
  public boolean equals(Object o) {
    return o instanceof TermSize t && t.columns == columns && t.rows == rows;
  }

  @Override
  public int hashCode() { return columns * 31 + rows; }

  @Override
  public String toString() { return "TermSize[" + columns + "x" + rows + "]"; }
}
