// Stand-in for the IDE platform.
package com.intellij.uiDesigner.core;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/** The grid layout of designer forms, laid out with a grid bag. */
public class GridLayoutManager extends GridBagLayout {
  private final int myRowCount;
  private final int myColumnCount;
  private final Insets myMargin;

  public GridLayoutManager(int rowCount, int columnCount) {
    this(rowCount, columnCount, new Insets(0, 0, 0, 0), -1, -1);
  }

  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
    this(rowCount, columnCount, margin, hGap, vGap, false, false);
  }

  /**
   * This stub ignores the gaps and the same-size flags, whereas the platform's layout uses them.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally, boolean sameSizeVertically) {
    myRowCount = rowCount;
    myColumnCount = columnCount;
    myMargin = margin;
  }

  public int getRowCount() { return myRowCount; }
  public int getColumnCount() { return myColumnCount; }
  public Insets getMargin() { return myMargin; }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    if (constraints instanceof GridConstraints) {
      GridConstraints c = (GridConstraints)constraints;
      GridBagConstraints g = new GridBagConstraints();
      g.gridx = c.getColumn();
      g.gridy = c.getRow();
      g.gridwidth = c.getColSpan();
      g.gridheight = c.getRowSpan();
      g.weightx = (c.getHSizePolicy() & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
      g.weighty = (c.getVSizePolicy() & GridConstraints.SIZEPOLICY_WANT_GROW) != 0 ? 1 : 0;
      int fill = c.getFill();
      g.fill = fill == GridConstraints.FILL_BOTH ? GridBagConstraints.BOTH : fill == GridConstraints.FILL_HORIZONTAL ? GridBagConstraints.HORIZONTAL
             : fill == GridConstraints.FILL_VERTICAL ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE;
      int anchor = c.getAnchor();
      // Only the west and east bits are used, so ANCHOR_NORTHWEST (9) lays out as WEST and
      // ANCHOR_NORTH (1) as CENTER, unlike the platform, which honours vertical anchors.
      g.anchor = (anchor & GridConstraints.ANCHOR_WEST) != 0 ? GridBagConstraints.WEST : (anchor & GridConstraints.ANCHOR_EAST) != 0 ? GridBagConstraints.EAST
               : GridBagConstraints.CENTER;
      g.insets = new Insets(0, c.getIndent() * 10, 0, 0);
      super.addLayoutComponent(comp, g);
    }
    else {
      super.addLayoutComponent(comp, constraints);
    }
  }
}
