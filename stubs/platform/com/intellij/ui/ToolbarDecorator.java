// Stand-in for the IDE platform: puts a table in a panel with add/remove buttons above it.
package com.intellij.ui;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

public class ToolbarDecorator {
  private final JTable myTable;
  private AnActionButtonRunnable myAddAction;
  private AnActionButtonRunnable myRemoveAction;

  private ToolbarDecorator(JTable table) {
    myTable = table;
  }

  public static ToolbarDecorator createDecorator(JTable table) {
    return new ToolbarDecorator(table);
  }

  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    myAddAction = action;
    return this;
  }

  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
    myRemoveAction = action;
    return this;
  }

  /** Says when the remove button is enabled (the stand-in's button is always enabled). */
  public ToolbarDecorator setRemoveActionUpdater(AnActionButtonUpdater updater) {
    return this;
  }

  /** No move up/down buttons (the stand-in has none anyway). */
  public ToolbarDecorator disableUpDownActions() {
    return this;
  }

  public JPanel createPanel() {
    JToolBar toolbar = new JToolBar();
    toolbar.setFloatable(false);
    if (myAddAction != null) {
      JButton add = new JButton("+");
      add.addActionListener(e -> myAddAction.run(null));
      toolbar.add(add);
    }
    if (myRemoveAction != null) {
      JButton remove = new JButton("-");
      remove.addActionListener(e -> myRemoveAction.run(null));
      toolbar.add(remove);
    }
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(new JScrollPane(myTable), BorderLayout.CENTER);
    return panel;
  }
}
