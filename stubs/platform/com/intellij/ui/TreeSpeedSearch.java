// Stand-in for the IDE platform: selects the first tree node whose text starts with what is typed.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TreeSpeedSearch {
  private final StringBuilder myTyped = new StringBuilder();

  public TreeSpeedSearch(JTree tree) {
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
        String prefix = myTyped.toString().toLowerCase();
        for (int row = 0; row < tree.getRowCount(); row++) {
          TreePath path = tree.getPathForRow(row);
          if (String.valueOf(path.getLastPathComponent()).toLowerCase().startsWith(prefix)) {
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
            return;
          }
        }
      }
    });
  }
}
