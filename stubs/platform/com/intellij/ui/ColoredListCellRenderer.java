// Stand-in for the IDE platform: a list cell renderer that shows text appended in fragments.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public abstract class ColoredListCellRenderer<T> extends JLabel implements ListCellRenderer<T> {
  private final StringBuilder myText = new StringBuilder();

  protected abstract void customizeCellRenderer(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  public ColoredListCellRenderer<T> append(String fragment) {
    return append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  /**
   * The attributes are ignored in this stub, so all fragments show as plain label text, whereas
   * the platform renderer draws each fragment in its own color and style.
   */
  public ColoredListCellRenderer<T> append(String fragment, SimpleTextAttributes attributes) {
    myText.append(fragment);
    setText(myText.toString());
    return this;
  }

  public void clear() {
    myText.setLength(0);
    setText("");
    setIcon(null);
  }

  /** Space around the text and icon. */
  public void setIpad(Insets insets) {
    setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
    clear();
    setOpaque(true);
    setBackground(selected ? list.getSelectionBackground() : list.getBackground());
    customizeCellRenderer(list, value, index, selected, hasFocus);
    return this;
  }
}
