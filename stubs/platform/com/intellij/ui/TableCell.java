// Stand-in for the IDE platform: a row and column of a table.
package com.intellij.ui;

public final class TableCell {
  public final int row;
  public final int column;

  public TableCell(int row, int column) {
    this.row = row;
    this.column = column;
  }
}
