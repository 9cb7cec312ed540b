// Stand-in for the IDE platform.
package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;
import java.util.function.Function;

/** Shows list items as text made from them. */
public abstract class SimpleListCellRenderer<T> extends JLabel implements ListCellRenderer<T> {
  public static <T> SimpleListCellRenderer<T> create(String nullValue, Function<? super T, String> getText) {
    return new SimpleListCellRenderer<T>() {
      @Override
      public void customize(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
        setText(value == null ? nullValue : getText.apply(value));
      }
    };
  }

  /** Sets up the label for a list item. */
  public interface Customizer<T> {
    void customize(JLabel label, T value, int index);
  }

  public static <T> SimpleListCellRenderer<T> create(Customizer<? super T> customizer) {
    return new SimpleListCellRenderer<T>() {
      @Override
      public void customize(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
        setIcon(null);
        setText("");
        customizer.customize(this, value, index);
      }
    };
  }

  public abstract void customize(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
    // Only opacity follows the selection here; the platform renderer also applies the list's
    // selection or normal colours and font, which this stub does not.
    setOpaque(isSelected);
    customize(list, value, index, isSelected, cellHasFocus);
    return this;
  }
}
