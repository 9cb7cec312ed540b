// Stand-in for the IDE platform: selects the first tree node whose text starts with what is typed.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.IntConsumer;
import javax.swing.JComponent;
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
    this(tree, tree, row -> {
      TreePath path = tree.getPathForRow(row);
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    });
  }

  /** Searches the rows of [tree] for what is typed into [component]; the first matching row is given to [selectRow]. */
  protected TreeSpeedSearch(JComponent component, JTree tree, IntConsumer selectRow) {
    installSupplyTo(component);
    component.addKeyListener(new KeyAdapter() {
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
            selectRow.accept(row);
            return;
          }
        }
      }
    });
  }
}
