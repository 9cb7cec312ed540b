// Stand-in for the IDE platform: edits a boolean table cell with a check box.
package com.intellij.ui;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class BooleanTableCellEditor extends DefaultCellEditor {
  public BooleanTableCellEditor(boolean isStandalone) {
    super(new JCheckBox());
    ((JCheckBox)getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
  }
}
