// Stand-in for the IDE platform.
package com.intellij.uiDesigner.core;

import java.awt.Dimension;

/** Where a component sits in a form's grid and how it grows. */
public class GridConstraints implements Cloneable {
  public static final int FILL_NONE = 0, FILL_HORIZONTAL = 1, FILL_VERTICAL = 2, FILL_BOTH = 3;
  public static final int ANCHOR_CENTER = 0, ANCHOR_NORTH = 1, ANCHOR_SOUTH = 2, ANCHOR_EAST = 4, ANCHOR_WEST = 8;
  public static final int ANCHOR_NORTHEAST = ANCHOR_NORTH | ANCHOR_EAST, ANCHOR_SOUTHEAST = ANCHOR_SOUTH | ANCHOR_EAST;
  public static final int ANCHOR_SOUTHWEST = ANCHOR_SOUTH | ANCHOR_WEST, ANCHOR_NORTHWEST = ANCHOR_NORTH | ANCHOR_WEST;
  public static final int SIZEPOLICY_FIXED = 0, SIZEPOLICY_CAN_SHRINK = 1, SIZEPOLICY_CAN_GROW = 2, SIZEPOLICY_WANT_GROW = 4;

  private int myRow, myColumn, myRowSpan = 1, myColSpan = 1;
  private int myAnchor, myFill, myHSizePolicy, myVSizePolicy;
  public final Dimension myMinimumSize = new Dimension(-1, -1);
  public final Dimension myPreferredSize = new Dimension(-1, -1);
  public final Dimension myMaximumSize = new Dimension(-1, -1);
  private int myIndent;

  public GridConstraints() { }

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
    this(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize, 0, false);
  }

  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent) {
    this(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize, indent, false);
  }

  /**
   * The useParentLayout argument is dropped in this stub, whereas the platform's constraints keep
   * it for their isUseParentLayout getter.
   */
  public GridConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
                         Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent, boolean useParentLayout) {
    myRow = row; myColumn = column; myRowSpan = rowSpan; myColSpan = colSpan;
    myAnchor = anchor; myFill = fill; myHSizePolicy = hSizePolicy; myVSizePolicy = vSizePolicy;
    if (minimumSize != null) myMinimumSize.setSize(minimumSize);
    if (preferredSize != null) myPreferredSize.setSize(preferredSize);
    if (maximumSize != null) myMaximumSize.setSize(maximumSize);
    myIndent = indent;
  }

  public int getRow() { return myRow; }
  public void setRow(int row) { myRow = row; }
  public int getColumn() { return myColumn; }
  public void setColumn(int column) { myColumn = column; }
  public int getRowSpan() { return myRowSpan; }
  public void setRowSpan(int rowSpan) { myRowSpan = rowSpan; }
  public int getColSpan() { return myColSpan; }
  public void setColSpan(int colSpan) { myColSpan = colSpan; }
  public int getAnchor() { return myAnchor; }
  public void setAnchor(int anchor) { myAnchor = anchor; }
  public int getFill() { return myFill; }
  public void setFill(int fill) { myFill = fill; }
  public int getHSizePolicy() { return myHSizePolicy; }
  public int getVSizePolicy() { return myVSizePolicy; }
  public int getIndent() { return myIndent; }

  /**
   * super.clone() leaves the copy sharing the three size Dimension objects, so resizing one
   * through its public field resizes both; the platform's clone gives the copy its own Dimensions.
   */
  @Override
  public GridConstraints clone() {
    try { return (GridConstraints)super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }
}
