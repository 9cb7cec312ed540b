// Stand-in for the IDE platform: selects the first row of a tree table whose node text matches what is typed.
package com.intellij.ui;

import com.intellij.ui.speedSearch.SpeedSearchSupply;
import com.intellij.ui.treeStructure.treetable.TreeTable;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.tree.TreePath;

public class TreeTableSpeedSearch extends SpeedSearchSupply {
  private final StringBuilder myTyped = new StringBuilder();
  private SpeedSearchComparator myComparator = new SpeedSearchComparator(true);

  private TreeTableSpeedSearch(TreeTable table) {
    installSupplyTo(table);
    table.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.VK_ESCAPE) {
          myTyped.setLength(0);
          return;
        }
        if (Character.isISOControl(c)) return;
        myTyped.append(c);
        for (int row = 0; row < table.getTree().getRowCount(); row++) {
          TreePath path = table.getTree().getPathForRow(row);
          if (myComparator.matches(myTyped.toString(), String.valueOf(path.getLastPathComponent()))) {
            TableUtil.selectRows(table, new int[]{row});
            return;
          }
        }
      }
    });
  }

  public static TreeTableSpeedSearch installOn(TreeTable table) {
    return new TreeTableSpeedSearch(table);
  }

  public SpeedSearchComparator getComparator() {
    return myComparator;
  }

  public void setComparator(SpeedSearchComparator comparator) {
    myComparator = comparator;
  }
}
