// Stand-in for the IDE platform: keyboard scrolling of tables, with moving up from the first row to the last and back.
package com.intellij.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public final class ScrollingUtil {
  private ScrollingUtil() {}

  /** Up and Down move the selection one row, wrapping around at either end. */
  public static void installActions(JTable table) {
    install(table, KeyEvent.VK_UP, "scrollingUtil.moveUp", -1);
    install(table, KeyEvent.VK_DOWN, "scrollingUtil.moveDown", 1);
  }

  private static void install(JTable table, int key, String name, int step) {
    table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), name);
    table.getActionMap().put(name, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int count = table.getRowCount();
        if (count == 0) return;
        int row = (table.getSelectedRow() + step + count) % count;
        TableUtil.selectRows(table, new int[]{row});
      }
    });
  }
}
