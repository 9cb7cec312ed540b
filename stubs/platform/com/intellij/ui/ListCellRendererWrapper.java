// Stand-in for the IDE platform: a list cell renderer that subclasses fill by setting text, icon and font in customize().
package com.intellij.ui;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;
import java.awt.Font;

/**
 * Only text, icon and font can be set here; the platform class also lets customize() set colours
 * and a tooltip.
 */
public abstract class ListCellRendererWrapper<T> implements ListCellRenderer<T> {
  private final DefaultListCellRenderer myDefaultRenderer = new DefaultListCellRenderer();
  private String myText;
  private Icon myIcon;
  private Font myFont;

  public abstract void customize(JList<?> list, T value, int index, boolean selected, boolean hasFocus);

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
    myText = null;
    myIcon = null;
    myFont = null;
    customize(list, value, index, isSelected, cellHasFocus);
    Component component = myDefaultRenderer.getListCellRendererComponent(list, myText, index, isSelected, cellHasFocus);
    myDefaultRenderer.setIcon(myIcon);
    if (myFont != null) component.setFont(myFont);
    return component;
  }

  public final void setText(String text) {
    myText = text;
  }

  public final void setIcon(Icon icon) {
    myIcon = icon;
  }

  public final void setFont(Font font) {
    myFont = font;
  }
}
