// Stand-in for the IDE platform: a tree cell renderer that shows text appended in fragments.
package com.intellij.ui;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public abstract class ColoredTreeCellRenderer extends JLabel implements TreeCellRenderer {
  private final StringBuilder myText = new StringBuilder();

  public abstract void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                             boolean hasFocus);

  public ColoredTreeCellRenderer append(String fragment) {
    return append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  /**
   * Attributes are ignored in this stub, unlike the platform renderer, which draws each fragment
   * in its own color and style.
   */
  public ColoredTreeCellRenderer append(String fragment, SimpleTextAttributes attributes) {
    myText.append(fragment);
    setText(myText.toString());
    return this;
  }

  public void clear() {
    myText.setLength(0);
    setText("");
    setIcon(null);
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                boolean hasFocus) {
    clear();
    customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
    return this;
  }
}
