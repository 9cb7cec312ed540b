package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.util.ui.UIUtil;

import java.awt.Component;
import java.util.function.Supplier;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** A table cell showing a warning icon, with the warning as its tooltip, while there is a warning. */
public class WarningIconCellRenderer extends DefaultTableCellRenderer {
  private final Supplier<String> myWarningProvider;

  public WarningIconCellRenderer(Supplier<String> warningProvider) {
    myWarningProvider = warningProvider;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    String warning = myWarningProvider.get();
    setIcon(warning == null ? null : UIUtil.getBalloonWarningIcon());
    setToolTipText(warning);
    return this;
  }
}
