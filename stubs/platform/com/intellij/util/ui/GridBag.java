// Stand-in for the IDE platform: grid-bag constraints with defaults and line stepping.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private int defaultFill = NONE;

  public GridBag() {
    gridx = -1;
    gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag nextLine() {
    gridy++;
    gridx = -1;
    return next();
  }

  /**
   * Only anchor, weightx, fill and insets are reset here, so weighty, grid size and padding carry
   * over from the last cell.
   */
  public GridBag next() {
    gridx++;
    anchor = defaultAnchor;
    weightx = defaultWeightX;
    fill = defaultFill;
    insets = new Insets(0, 0, 0, 0);
    return this;
  }

  public GridBag insetTop(int top) {
    insets = new Insets(top, insets.left, insets.bottom, insets.right);
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets = new Insets(insets.top, insets.left, bottom, insets.right);
    return this;
  }
}
