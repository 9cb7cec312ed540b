// Stand-in for the IDE platform: the speed search installed on a component, if any.
package com.intellij.ui.speedSearch;

import javax.swing.JComponent;

public abstract class SpeedSearchSupply {
  private static final String SUPPLY_KEY = "SpeedSearchSupply.SUPPLY";

  /** The speed search installed on [component], or null. */
  public static SpeedSearchSupply getSupply(JComponent component) {
    Object supply = component.getClientProperty(SUPPLY_KEY);
    return supply instanceof SpeedSearchSupply ? (SpeedSearchSupply)supply : null;
  }

  /** Marks this speed search as the one of [component]. */
  protected void installSupplyTo(JComponent component) {
    component.putClientProperty(SUPPLY_KEY, this);
  }
}
