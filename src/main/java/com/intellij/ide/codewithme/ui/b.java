/*
 * A Swing list backed by the given DefaultListModel, so changes to that model show in the list; it
 * also holds a registry reference and an expandable-items flag.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.P.P.y;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** The list of licences of the licence dialog. */
public class b extends JList<com.intellij.ide.P.X> {
  private final y registry;
  private boolean expandableItemsEnabled;

  public b(DefaultListModel<com.intellij.ide.P.X> model, long key, y registry) {
    super(model);
    this.registry = registry;
  }

  public void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}
