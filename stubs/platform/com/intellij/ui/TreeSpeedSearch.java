// Stand-in for the IDE platform: selects the first tree node whose text starts with what is typed.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeSpeedSearch extends com.intellij.ui.speedSearch.SpeedSearchSupply {
  private final StringBuilder myTyped = new StringBuilder();

  private SpeedSearchComparator myComparator = new SpeedSearchComparator(true);

  public static TreeSpeedSearch installOn(JTree tree) {
    return new TreeSpeedSearch(tree);
  }

  /** From now on the typed text is matched against node text by [comparator] (by default: at its start). */
  public SpeedSearchComparator getComparator() {
    return myComparator;
  }

  public void setComparator(SpeedSearchComparator comparator) {
    myComparator = comparator;
  }

  public TreeSpeedSearch(JTree tree) {
    installSupplyTo(tree);
    tree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (c == KeyEvent.VK_ESCAPE) {
          myTyped.setLength(0);
          return;
        }
        if (Character.isISOControl(c)) return;
        myTyped.append(c);
        String typed = myTyped.toString();
        for (int row = 0; row < tree.getRowCount(); row++) {
          TreePath path = tree.getPathForRow(row);
          if (myComparator.matches(typed, String.valueOf(path.getLastPathComponent()))) {
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
            return;
          }
        }
      }
    });
  }
}
